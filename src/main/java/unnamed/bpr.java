package unnamed;

/**
 * 事件总线（同 EventBus）
 */
public class bpr extends EventBus {
}
