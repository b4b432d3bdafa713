package unnamed;

/**
 * Posted on the bus when a payment ends, so the orders tab can refresh.
 */
public class MessageEvent {
}
