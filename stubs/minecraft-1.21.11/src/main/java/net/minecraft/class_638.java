// Stand-in for Minecraft's client world (ClientWorld): its presence is all the mod checks.
package net.minecraft;

public class class_638 {
}
