// Stand-in for a piece of the Appnext SDK's RA (recent apps) module, which no registry here serves.
// Names the RA action types; the one enum is declared in RaService.
package com.appnext.core.ra.services;

/**
 * Declares nothing of its own; every member comes from RaService.
 */
public interface RaServiceTypes extends RaService {
}
