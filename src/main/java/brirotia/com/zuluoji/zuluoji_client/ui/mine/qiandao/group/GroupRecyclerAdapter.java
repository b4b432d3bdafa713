/*
 * Base adapter over Child items that holds a parent list and a LinkedHashMap from each parent to
 * its children, both empty at construction; the map keeps parents in insertion order.
 */
package brirotia.com.zuluoji.zuluoji_client.ui.mine.qiandao.group;

import android.content.Context;

import brirotia.com.zuluoji.base.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public abstract class GroupRecyclerAdapter<Parent, Child> extends BaseRecyclerAdapter<Child>
{
    private LinkedHashMap<Parent, List<Child>> childrenByParent;
    private List<Parent> parents;

    public GroupRecyclerAdapter(Context context)
    {
        super(context);
        parents = new ArrayList<>();
        childrenByParent = new LinkedHashMap<>();
    }
}
