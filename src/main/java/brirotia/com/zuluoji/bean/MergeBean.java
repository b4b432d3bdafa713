package brirotia.com.zuluoji.bean;

/**
 * Reply of mergeUrl: the token of the merged account.
 */
public class MergeBean extends CheckBean {
}
