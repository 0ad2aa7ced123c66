/*
 * Keeps one stack's sensor connections, creating at most one per equal ConnectionParams and
 * dropping entries on request or when a connection reports it is going away. Every access to the
 * set synchronizes on the ConnectionSet object, and read methods copy the set under that lock and
 * then work on the copy. Lifecycle events from each connection come back through a
 * ManagerConnectionListener, which removes the connection where needed and passes the event on to
 * the ConnectionListener given to the constructor.
 */
package com.ralrevio.bluetooth.scan;

import android.content.Context;

import com.ralrevio.logging.Logger;
import com.ralrevio.connection.ConnectionCallbacks;
import com.ralrevio.connection.SensorConnection;
import com.ralrevio.connection.SensorConnectionFactory;
import com.ralrevio.connection.SensorConnectionListener;
import com.ralrevio.connection.params.ConnectionParams;
import com.ralrevio.network.device.BaseDevice;
import com.ralrevio.ble.gatt.BtleDevice;

import java.util.Collection;
import java.util.HashSet;

public class BtleConnectionManager {

    private static final String TAG = "BTLEConnectionManager";

    static final Logger LOG = new Logger(TAG);

    private final Context context;

    private final ConnectionSet connections = new ConnectionSet();

    final ConnectionListener listener;

    private final ConnectionCallbacks connectionListener = new ManagerConnectionListener(this);

    public BtleConnectionManager(Context context, ConnectionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * A second call for the same connection finds nothing to remove and only logs at info level;
     * both requestDisconnection and the disconnect-side callbacks reach here.
     */
    final void removeConnection(SensorConnection sensorConnection) {
        LOG.debug("removeSensorConnection", sensorConnection);
        synchronized (connections) {
            if (connections.connections.remove(sensorConnection))
                LOG.debug("" + connections.connections.size());
            else
                LOG.info("removeSensorConnection SensorConnection already removed", sensorConnection);
        }
    }

    /**
     * Matches by ConnectionParams.equals over a copy of the set and returns the first match, or
     * null when nothing matches or the set is empty.
     */
    public SensorConnection getConnection(ConnectionParams params) {

        for (SensorConnection connection : getConnectionsSnapshot()) {
            if (connection.getParams().equals(params))
                return connection;
        }

        return null;
    }

    public SensorConnection requestConnection(ConnectionParams params, SensorConnectionListener sensorListener) {
        LOG.info("requestSensorConnection", params);

        // Lookup and insert share one lock, so concurrent requests with equal params get the same
        // connection; getConnection locks the same monitor again, which Java allows because
        // monitors are reentrant.
        synchronized (connections) {

            SensorConnection connection = getConnection(params);

            if (connection == null) {

                LOG.info("requestSensorConnection not found, creating");

                connection = SensorConnectionFactory.create(context, params, connectionListener, sensorListener);

                connections.connections.add(connection);
                LOG.debug("" + connections.connections.size());
            } else {
                LOG.info("requestSensorConnection already exists", connection);
            }

            return connection;
        }
    }

    public void requestDisconnection(SensorConnection sensorConnection) {
        LOG.info("requestSensorDisconnection", sensorConnection);

        // Removing first means any callback that disconnect raises finds the entry already gone
        // and takes the already-removed path.
        removeConnection(sensorConnection);

        sensorConnection.disconnect();
    }

    //
    // SensorConnections
    //

    public Collection<SensorConnection> getConnections() {
        return getConnectionsSnapshot();
    }

    private Collection<SensorConnection> getConnectionsSnapshot() {
        synchronized (connections) {
            return new HashSet<>(connections.connections);
        }
    }

    //
    // Manager lifecycle
    //

    public void resetConnections() {
        LOG.debug("resetConnections");

        Collection<SensorConnection> snapshot;

        synchronized (connections) {
            snapshot = new HashSet<>(connections.connections);
            connections.connections.clear();
        }

        // Disconnect outside the lock
        for (SensorConnection sensorConnection : snapshot) {
            // A disconnect can call back into removeConnection, which takes the connection lock;
            // the set is already empty by then, so those calls only log.
            sensorConnection.disconnect();
        }

        LOG.debug("0");
    }

    public boolean hasConnectedSensor() {
        for (SensorConnection connection : getConnectionsSnapshot()) {
            if (connection.isReady())
                return true;
        }
        return false;
    }

    public void disableReconnect() {
        Collection<SensorConnection> snapshot;
        synchronized (connections) {
            snapshot = new HashSet<>(connections.connections);
        }

        for (SensorConnection sensorConnection : snapshot) {
            BaseDevice device = sensorConnection.getDevice();
            // Only devices that are a BtleDevice get interrupt(false); other device types are
            // skipped.
            if (device instanceof BtleDevice) {
                ((BtleDevice) device).interrupt(false);
            }
        }
    }
}
