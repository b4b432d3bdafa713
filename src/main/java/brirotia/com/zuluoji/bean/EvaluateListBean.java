package brirotia.com.zuluoji.bean;

import brirotia.com.zuluoji.bean.new_version.GoodsBean;

import java.util.List;

/**
 * Reply of evaluateListUrl: the reviews of one goods.
 */
public class EvaluateListBean {
    private List<GoodsBean.Evaluate> list;

    public List<GoodsBean.Evaluate> getList() {
        return list;
    }
}
