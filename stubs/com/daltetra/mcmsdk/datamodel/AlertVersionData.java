// Stand-in for the tracking SDK's AlertVersionData (another maker's SDK, not served): ConfigData only holds it
// as a field, so it carries nothing.
package com.daltetra.mcmsdk.datamodel;

import java.io.Serializable;

public class AlertVersionData implements Serializable {

    private static final long serialVersionUID = 1L;
}
