// Stand-in for Crashlytics (com.b.a.a_2): a Fabric kit that reports nothing.
package com.b.a;

import a.a.a.a.Kit;

public class a_2 extends Kit {
}
