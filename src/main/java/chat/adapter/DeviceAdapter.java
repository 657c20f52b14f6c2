/*
 * Fills rows of the same list-item layout from Device items, with the device name as title, the
 * model as subtitle and the last-login text in the time slot.
 */
package chat.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.uikit.enity.Device;

import app.res.LayoutIds;
import app.res.ViewIds;

public class DeviceAdapter extends BaseQuickAdapter {

    public DeviceAdapter() {
        super(LayoutIds.listItem);
    }

    protected void convertDevice(BaseViewHolder holder, Device item) {
        // As in the blacklist rows, null or empty values are written as an empty string so no
        // stale text survives row reuse.
        holder.setText(ViewIds.titleText, TextUtils.isEmpty(item.device_name) ? "" : item.device_name);
        holder.setText(ViewIds.subtitleText, TextUtils.isEmpty(item.device_model) ? "" : item.device_model);
        holder.setText(ViewIds.timeText, TextUtils.isEmpty(item.last_login) ? "" : item.last_login);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Items must be Device instances; any other type throws ClassCastException at this cast.
        convertDevice(holder, (Device) item);
    }
}
