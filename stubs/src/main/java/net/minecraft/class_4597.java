// Stand-in for Minecraft 1.21.1's VertexConsumerProvider and its Immediate: every vertex is recorded
// in vertices, already moved by its matrix entry, with its layer, colour, light and normal.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    class class_4598 implements class_4597 {
        public static final class Vertex {
            public final class_1921 layer;
            public final Vector3f position;
            public int argb;
            public int light;
            public Vector3f normal;

            Vertex(class_1921 layer, Vector3f position) {
                this.layer = layer;
                this.position = position;
            }
        }

        public final List<Vertex> vertices = new ArrayList<>();

        @Override
        public class_4588 getBuffer(class_1921 layer) {
            return new class_4588() {
                private Vertex last() {
                    return vertices.getLast();
                }

                @Override
                public class_4588 method_56824(class_4587.class_4665 entry, float x, float y, float z) {
                    vertices.add(new Vertex(layer, entry.position.transformPosition(new Vector3f(x, y, z))));
                    return this;
                }

                @Override
                public class_4588 method_1336(int red, int green, int blue, int alpha) {
                    last().argb = alpha << 24 | red << 16 | green << 8 | blue;
                    return this;
                }

                @Override
                public class_4588 method_22913(float u, float v) {
                    // Texture coordinates are dropped here, where the game writes them into the
                    // vertex.
                    return this;
                }

                @Override
                public class_4588 method_22922(int overlay) {
                    // The overlay is dropped as well.
                    return this;
                }

                @Override
                public class_4588 method_60803(int light) {
                    last().light = light;
                    return this;
                }

                @Override
                public class_4588 method_60831(class_4587.class_4665 entry, float x, float y, float z) {
                    last().normal = entry.normal.transform(new Vector3f(x, y, z)).normalize();
                    return this;
                }
            };
        }
    }
}
