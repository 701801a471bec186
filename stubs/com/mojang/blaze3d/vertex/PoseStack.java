// Stand-in for Minecraft's PoseStack: a stack of JOML matrices; an unbalanced pop throws.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4fStack;

public class PoseStack {
    private final Matrix4fStack matrices = new Matrix4fStack(16);

    public void pushPose() {
        matrices.pushMatrix();
    }

    public void popPose() {
        matrices.popMatrix();
    }

    public void translate(double x, double y, double z) {
        matrices.translate((float) x, (float) y, (float) z);
    }

    public void scale(float x, float y, float z) {
        matrices.scale(x, y, z);
    }
}
