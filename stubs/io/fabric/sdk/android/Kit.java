// Stand-in for Fabric's Kit (io.fabric.sdk.android.Kit): what Fabric.with(Context, Kit...) takes.
package io.fabric.sdk.android;

public abstract class Kit {
}
