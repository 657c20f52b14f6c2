/*
 * Shows a team hierarchy as a flat, indented list of TreeNodeItem entries, each pairing a node
 * with its depth, which starts at 1 for the root. setRootNode and toggleExpand both rebuild the
 * whole list by walking the tree depth-first from the root. The walk descends only into nodes
 * whose expanded flag is set and never goes past depth 4. Expansion state lives on the
 * TeamTreeNode objects themselves, and toggleExpand finds the root again as the first list item.
 */
package app.teaminvite.adapter;

import android.text.TextUtils;

import apkmanager.stringen.v1.Hd47efa63;

import app.util.UiUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chat.base.ui.components.AvatarView;
import com.chat.uikit.teaminvite.entity.TeamTreeNode;

import java.util.ArrayList;
import java.util.List;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * 情况分布树形列表适配器
 */
public class TeamTreeAdapter extends BaseQuickAdapter<TeamTreeAdapter.TreeNodeItem, BaseViewHolder> {

    private static final int DEPTH_INDENT_DP = 18;
    private static final int BASE_PADDING_DP = 16;

    public TeamTreeAdapter() {
        super(LayoutIds.itemTeamTree);
        // Avatar taps are reported through the adapter's child click listener rather than as a row
        // click.
        addChildClickViewIds(ViewIds.avatarView);
    }

    @Override
    protected void convert(BaseViewHolder helper, TreeNodeItem item) {
        bindNode(helper, item);
    }

    /**
     * 数据项：树节点 + 深度
     */
    public static class TreeNodeItem {
        public final TeamTreeNode node;
        public final int depth; // 1=一代, 2=二代, ...

        public TreeNodeItem(TeamTreeNode node, int depth) {
            this.node = node;
            this.depth = depth;
        }
    }

    private void bindNode(BaseViewHolder helper, TreeNodeItem item) {
        TeamTreeNode node = item.node;

        // 缩进
        int depthIndent = BASE_PADDING_DP + (item.depth - 1) * DEPTH_INDENT_DP;
        // Left padding grows by 18dp for each level past the first: depth 1 gets 16dp and depth 3
        // gets 16 + 2 * 18 = 52dp. The right side is fixed at 16dp, and top and bottom keep their
        // current values.
        helper.itemView.setPadding(
                UiUtils.dpToPixels(depthIndent),
                helper.itemView.getPaddingTop(),
                UiUtils.dpToPixels(16.0F),
                helper.itemView.getPaddingBottom()
        );

        // 头像
        AvatarView avatarView = helper.getView(ViewIds.avatarView);
        avatarView.showAvatar(node.uid, (byte) 1);

        // 昵称
        helper.setText(ViewIds.nameTv, node.displayNickname());

        // 用户ID
        String uid = TextUtils.isEmpty(node.uid) ? "" : Hd47efa63._se_v1("").intern() + node.uid;
        helper.setText(ViewIds.uidTv, uid);

        // 推荐人数 + 团队人数
        String stats = Hd47efa63._se_v1("").intern() + node.direct_count
                + Hd47efa63._se_v1("").intern() + node.displayTeamCount() + Hd47efa63._se_v1("").intern();
        helper.setText(ViewIds.teamStatsTv, stats);

        // 展开/收起箭头
        android.view.View arrowView = helper.getView(ViewIds.arrowIv);
        // Children of depth 4 nodes are never listed, so those nodes show no arrow. INVISIBLE
        // rather than GONE keeps the arrow's space, so rows line up.
        if (node.hasChildren() && item.depth < 4) {
            arrowView.setVisibility(android.view.View.VISIBLE);
            arrowView.setRotation(node.expanded ? 90 : 0);
        } else {
            arrowView.setVisibility(android.view.View.INVISIBLE);
        }
    }

    /**
     * 设置根节点数据，根节点默认展开
     */
    public void setRootNode(TeamTreeNode rootNode) {
        if (rootNode == null) {
            setList(new ArrayList<>());
            return;
        }
        // The root is forced open so its first level of children shows right away.
        rootNode.expanded = true;
        List<TreeNodeItem> flatList = flattenTree(rootNode);
        setList(flatList);
    }

    /**
     * 展开/收起某节点
     */
    public void toggleExpand(int position) {
        TreeNodeItem item = getItemOrNull(position);
        // Positions outside the data, and leaf nodes, are ignored.
        if (item == null || !item.node.hasChildren()) return;

        item.node.expanded = !item.node.expanded;

        // 重新构建列表
        TeamTreeNode rootNode = getRootNode();
        if (rootNode != null) {
            List<TreeNodeItem> flatList = flattenTree(rootNode);
            setList(flatList);
        }
    }

    private TeamTreeNode getRootNode() {
        // Relies on flattenTree always placing the root first at depth 1. An empty list or a
        // different first item gives null, and toggleExpand then flips the flag without
        // rebuilding.
        if (getData().isEmpty()) return null;
        TreeNodeItem first = getData().get(0);
        if (first.depth == 1) {
            return first.node;
        }
        return null;
    }

    /**
     * 递归展平树结构，仅包含展开的节点，最多展开到第4层
     */
    private List<TreeNodeItem> flattenTree(TeamTreeNode rootNode) {
        List<TreeNodeItem> result = new ArrayList<>();
        addNodes(rootNode, 1, result);
        return result;
    }

    private void addNodes(TeamTreeNode node, int depth, List<TreeNodeItem> result) {
        // Example: an expanded root with a collapsed child A and an expanded child B that holds C
        // yields root(1), A(2), B(2), C(3).
        if (node == null || depth > 4) return;
        result.add(new TreeNodeItem(node, depth));
        if (node.expanded && node.hasChildren() && depth < 4) {
            for (TeamTreeNode child : node.children) {
                addNodes(child, depth + 1, result);
            }
        }
    }
}
