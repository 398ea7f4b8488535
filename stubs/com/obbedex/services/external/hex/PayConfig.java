// Stand-in for the SDK runtime's pay settings, carried in a PayParam; nothing reads them here.
package com.obbedex.services.external.hex;

import java.io.Serializable;

public class PayConfig implements Serializable {
}
