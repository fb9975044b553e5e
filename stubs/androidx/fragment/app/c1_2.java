// Stand-in for the shrinker's merged ActivityResultContract class androidx.fragment.app.c1_2:
// case 2 is ActivityResultContracts.RequestPermission, case 3 StartActivityForResult; it hands
// every call on to the real contract.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

@SuppressWarnings({"rawtypes", "unchecked"})
public final class c1_2 extends ActivityResultContract<Object, Object> {

    private final ActivityResultContract contract;

    public c1_2(int kind) {
        contract = kind == 2
                ? new ActivityResultContracts.RequestPermission()
                : new ActivityResultContracts.StartActivityForResult();
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return contract.createIntent(context, input);
    }

    @Override
    public SynchronousResult<Object> getSynchronousResult(Context context, Object input) {
        return contract.getSynchronousResult(context, input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return contract.parseResult(resultCode, intent);
    }
}
