// Stand-in for Minecraft's Window: a GLFW window.
package com.mojang.blaze3d.platform;

public record Window(long handle) {
}
