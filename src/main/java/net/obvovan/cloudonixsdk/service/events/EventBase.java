package net.obvovan.cloudonixsdk.service.events;

import android.content.Intent;

import com.google.gson.Gson;

import java.util.HashMap;

import net.obvovan.cloudonixsdk.appinterface.CloudonixSDKClient;

/**
 * Base class for all events that can be delivered to the CXSDK client
 */
public abstract class EventBase {
    /**
     * Maps a simple class name to its class. A class is added only once its static initializer has
     * run, so parse rejects types whose class has not been loaded yet.
     */
    static private HashMap<String, Class<? extends EventBase>> eventTypes = new HashMap<>();

    protected static void register(Class<? extends EventBase> type) {
        // Simple names are the key, so two event classes with the same simple name in different
        // packages would overwrite each other.
        eventTypes.put(type.getSimpleName(), type);
    }

    /**
     * Parse an event intent into a specific event and all of its attributes
     * @param intent message to parse
     * @return specific event object representing the event
     * @throws Exception when no class is registered for the given event type
     */
    public static EventBase parse(Intent intent) throws Exception {
        // A missing "type" extra yields null, which is never a key, so it ends in the exception
        // below.
        String typename = intent.getStringExtra("type");
        String data = intent.getStringExtra("data");
        if (!eventTypes.containsKey(typename)) {
            throw new Exception("Invalid event type "+ typename);
        }
        // Gson builds the object without running the event's own constructors, and a missing
        // "data" extra makes fromJson return null.
        return new Gson().fromJson(data, eventTypes.get(typename));
    }

    /**
     * Convert an EventBase object into a transportable Intent object
     * @param intentAction intent action string to put in Intent object
     * @return Intent object containing JSON-encoded data of the event class
     */
    public Intent toIntent(String intentAction) {
        Intent intent = new Intent();
        intent.setAction(intentAction);
        intent.putExtra("type", this.getClass().getSimpleName());
        // Gson serializes all fields here, not only those marked @Expose, since the default Gson
        // instance is used.
        intent.putExtra("data", new Gson().toJson(this));

        return intent;
    }

    /**
     * Implementation of the call to the abstract CXSDKClient destination
     * @param receiver SDK client to receive call
     */
    public abstract void send(CloudonixSDKClient receiver);
}
