/*
 * An empty class with no fields or methods; its instances carry no data.
 */
package com.zlw.main.recorderlib.recorder;

public class RecordCallbackEvent {

}
