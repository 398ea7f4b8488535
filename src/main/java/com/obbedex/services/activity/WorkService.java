/*
 * Supplies its BaseService base, through createApiProxy, with a WorkServiceApiProxy built from
 * this service and a ServiceHelper wrapping it.
 */
package com.obbedex.services.activity;

import com.obbedex.services.bridge.WorkServiceApiProxy;
import com.obbedex.services.external.hex.BaseService;
import com.obbedex.services.external.hex.ServiceApi;
import com.obbedex.services.external.hex.ServiceHelper;

public class WorkService extends BaseService {
    @Override
    public ServiceApi createApiProxy() {
        return new WorkServiceApiProxy(this, new ServiceHelper(this));
    }
}
