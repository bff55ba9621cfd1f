// Stand-in for the LinkedIn SDK's ApiListener.
package com.linkedin.platform.listeners;

import com.linkedin.platform.errors.LIApiError;

public interface ApiListener {
    void onApiError(LIApiError error);

    void onApiSuccess(ApiResponse response);
}
