// Stand-in for the tracking SDK's ProxyData (another maker's SDK, not served): ConfigData only holds it
// as a field, so it carries nothing.
package com.daltetra.mcmsdk.datamodel;

import java.io.Serializable;

public class ProxyData implements Serializable {

    private static final long serialVersionUID = 1L;
}
