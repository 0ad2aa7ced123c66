package com.ralrevio.bluetooth.scan;

import com.ralrevio.connection.params.BtleConnectionParams;

import java.util.HashSet;
import java.util.Set;

/*package*/ class ScanSession {
	
    /*package*/ ScanDispatcher dispatcher;
     
    /*package*/ Set<BtleConnectionParams> discoveredDevices = new HashSet<BtleConnectionParams> ();
    
    /*package*/ Set<BtleConnectionParams> notifiedDevices = new HashSet<BtleConnectionParams> ();
}
