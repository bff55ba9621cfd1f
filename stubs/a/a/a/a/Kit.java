// Stand-in for Fabric's Kit type (unnamed in the app): what a.a.a.a.f.a(Context, Kit...) takes.
package a.a.a.a;

public abstract class Kit {
}
