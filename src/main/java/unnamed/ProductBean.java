package unnamed;

import brirotia.com.zuluoji.bean.new_version.GoodsBean;

import java.util.List;

/**
 * One row of the spec dialog: a property with its choices (properties, selectedIndex), or the
 * services row (services not null) whose items are accidents with one 0/1 check state each.
 */
public class ProductBean {
    public String title;
    public List<String> properties;
    public int selectedIndex;
    public List<GoodsBean.Accident> services;
    public List<GoodsBean.Accident> accidents;
    public int[] checkStates;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setCheckStates(int[] checkStates) {
        this.checkStates = checkStates;
    }
}
