package app.chat;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.xinbida.wukongim.entity.WKChannel;
import com.xinbida.wukongim.msgmodel.WKMessageContent;

/** The chat screen as its parts see it: where they are, which channel, and sending into it. */
public interface ChatMessageSender {
    Context getContext();

    AppCompatActivity getActivity();

    WKChannel getChannel();

    void sendMessage(WKMessageContent content);
}
