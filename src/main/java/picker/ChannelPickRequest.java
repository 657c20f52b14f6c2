package picker;

import com.xinbida.wukongim.entity.WKChannel;

import java.util.List;
import java.util.function.Consumer;

/** A request to pick contacts: how many (-1: any), whether several, whether groups too, the chosen ones, the answer. */
public class ChannelPickRequest {
    public int maxCount;
    public boolean multiple;
    public boolean includeGroups;
    public Object selected;
    public Consumer<List<WKChannel>> callback;

    public ChannelPickRequest(int maxCount, boolean multiple, boolean includeGroups, Object selected,
                              Consumer<List<WKChannel>> callback) {
        this.maxCount = maxCount;
        this.multiple = multiple;
        this.includeGroups = includeGroups;
        this.selected = selected;
        this.callback = callback;
    }
}
