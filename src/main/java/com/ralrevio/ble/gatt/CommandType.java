package com.ralrevio.ble.gatt;

/** For use by BtleCommand */
public enum CommandType { READ, SET_INDIC, SET_NOTIF, WRITE };
