// Stand-in for Google Play services' push registration (FCM tokens), which can't be had off a
// device: Firebase Messaging takes its token from a FirebaseInstanceIdInternal when one is
// registered (its interop point), and this one gives each install a token of its own and keeps it.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInInstanceId implements FirebaseInstanceIdInternal {

    private final SharedPreferences store;
    private final List<NewTokenListener> listeners = new CopyOnWriteArrayList<>();

    StandInInstanceId(Context context) {
        store = context.getSharedPreferences("standin.instance_id", Context.MODE_PRIVATE);
    }

    @Override
    public String getId() {
        String id = store.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 11);
            store.edit().putString("id", id).commit();
        }
        return id;
    }

    /** The install's token; a new one is made (and announced) when there is none. */
    @Override
    public synchronized String getToken() {
        String token = store.getString("token", null);
        if (token == null) {
            token = getId() + "_" + UUID.randomUUID().toString().replace("-", "");
            store.edit().putString("token", token).commit();
            for (NewTokenListener listener : listeners) {
                listener.onNewToken(token);
            }
        }
        return token;
    }

    @Override
    public Task<String> getTokenTask() {
        return Tasks.forResult(getToken());
    }

    @Override
    public synchronized void deleteToken(String senderId, String scope) {
        store.edit().remove("token").commit();
    }

    @Override
    public void addNewTokenListener(NewTokenListener listener) {
        listeners.add(listener);
    }

    /** Registers the stand-in with Firebase's components (named in the manifest). */
    public static final class Registrar implements ComponentRegistrar {
        @Override
        public List<Component<?>> getComponents() {
            return Collections.<Component<?>>singletonList(Component.builder(FirebaseInstanceIdInternal.class)
                    .add(Dependency.required(Context.class))
                    .factory(c -> new StandInInstanceId(c.get(Context.class)))
                    .build());
        }
    }
}
