// Stand-in for the Appnext SDK 2.x (com.appnext), which no registry here serves: every request answers "no fill".
// Only the action types of the SDK's RA (recent apps) service are needed; RaServiceTypes inherits them.
package com.appnext.core.ra.services;

public interface RaService {
    enum ActionType { SendRA, StoreRa, DownloadingConfig }
}
