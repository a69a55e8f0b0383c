// Stand-in for Minecraft 1.21.1's ServerInfo: the server the client joined.
package net.minecraft;

public class class_642 {
    public String field_3761;

    public class_642(String address) {
        this.field_3761 = address;
    }
}
