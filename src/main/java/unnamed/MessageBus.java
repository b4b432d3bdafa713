package unnamed;

/**
 * 事件总线（同 EventBus）
 */
public class MessageBus extends EventBus {
    public static EventBus getInstance() {
        return getDefault();
    }
}
