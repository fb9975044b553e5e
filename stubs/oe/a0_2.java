// Stand-in for com.squareup.picasso.Picasso under its R8 name: d() is get(), e(url) is load(url).
package oe;

import com.squareup.picasso.Picasso;

public final class a0_2 {
    private static final a0_2 INSTANCE = new a0_2();

    private a0_2() {
    }

    public static a0_2 d() {
        return INSTANCE;
    }

    public g0_2 e(String url) {
        return new g0_2(Picasso.get().load(url));
    }
}
