/*
 * Feeds an ExpandableListView from a list of GroupItem, each holding a title and its own list of
 * ChildItem. Every count and lookup indexes into that one list. The two view methods reuse
 * recycled rows through holders kept in each view's tag, so a row's TextView is found only once,
 * when the row is inflated.
 */
package tr.lanlelin.lockscreen.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import tr.lanlelin.lockscreen.R;

/**
 * Adapter de la liste d'aide : un titre par groupe, un texte mis en forme par enfant.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {
    private LayoutInflater inflater;
    private List<GroupItem> items;

    public ExpandableListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Must run before the list asks for counts: until then items is null and getGroupCount throws.
     * Only the reference is kept, so changes made to the list later are seen by the adapter.
     */
    public void setData(List<GroupItem> items) {
        this.items = items;
    }

    @Override
    public int getGroupCount() {
        return items.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return items.get(groupPosition).items.size();
    }

    @Override
    public GroupItem getGroup(int groupPosition) {
        return items.get(groupPosition);
    }

    @Override
    public ChildItem getChild(int groupPosition, int childPosition) {
        return items.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the child position alone, so the first child of group 0 and the first child of
        // group 1 both get id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // A null convertView means there is no recycled row: inflate one and store its holder in
        // the tag. Otherwise the tag already holds the holder made when that row was first
        // inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.help_group_item, parent, false);
            holder = new GroupHolder();
            holder.title = (TextView) convertView.findViewById(R.id.help_group_item_text);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }
        holder.title.setText(getGroup(groupPosition).title);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.help_item, parent, false);
            holder = new ChildHolder();
            holder.title = (TextView) convertView.findViewById(R.id.help_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // ChildHolder.title is the help_item text view; it shows the child's title field.
        holder.title.setText(getChild(groupPosition, childPosition).title);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
