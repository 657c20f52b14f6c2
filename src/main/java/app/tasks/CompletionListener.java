package app.tasks;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/** Listens for every outcome of a task. */
interface CompletionListener extends OnSuccessListener, OnFailureListener, OnCanceledListener
{
}
