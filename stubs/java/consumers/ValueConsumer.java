// Stand-in for androidx's Consumer.
package consumers;

public interface ValueConsumer {
    void accept(Object value);
}
