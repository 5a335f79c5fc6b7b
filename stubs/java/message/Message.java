// Stand-in for the library connection's message.
package message;

public class Message {
    public Object text;
}
