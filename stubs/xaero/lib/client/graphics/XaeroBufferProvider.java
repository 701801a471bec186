// Stand-in for Xaero's buffer provider; empty, as the project only passes it on.
package xaero.lib.client.graphics;

public class XaeroBufferProvider {
}
