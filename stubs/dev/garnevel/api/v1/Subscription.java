// Stand-in for the party mod's listener subscription handle.
package dev.garnevel.api.v1;

public interface Subscription {
}
