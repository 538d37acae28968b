// Stand-in for the value RxBinding emits per click (obfuscated name kept): carries nothing.
package c;

public final class b_2 {
    public static final b_2 INSTANCE = new b_2();

    private b_2() {
    }
}
