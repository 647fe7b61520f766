/* Stand-in for Acp's AcpListener: told whether every asked permission was granted. */
package com.mylhyl.acp;

import java.util.List;

public interface AcpListener {

    void onGranted();

    void onDenied(List<String> permissions);
}
