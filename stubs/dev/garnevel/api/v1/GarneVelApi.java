// Stand-in for the party mod's add-on API entry: this stand-in implements API version 1.
package dev.garnevel.api.v1;

public final class GarneVelApi {
    private GarneVelApi() {
    }

    public static boolean supports(int version) {
        return version == 1;
    }
}
