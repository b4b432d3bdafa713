package brirotia.com.zuluoji.base;

import brirotia.com.zuluoji.utils.McallBack;

import java.util.Map;

/**
 * View与Presenter公共部分抽取
 */

public interface IBase {
    < T > void defaultPost(String api, Map<String, String> paras, McallBack<T> mcallBack);


    < T > void doPost(String api, Map<String, String> paras, McallBack<T> mcallBack);

}
