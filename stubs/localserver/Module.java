package localserver;

import com.dravivan.sdklib.modulebus.net.Frame;

/**
 * Part of the local backend (see LocalBackend): answers the SDK's requests of one area (by mid).
 * A module class has a public no-arg constructor; it is built on each LocalBackend.start, after
 * the Store, so it may read LocalBackend.store() and add HTTP paths with LocalBackend.http.
 */
public interface Module {
    void handle(Session session, Frame request) throws Exception;
}
