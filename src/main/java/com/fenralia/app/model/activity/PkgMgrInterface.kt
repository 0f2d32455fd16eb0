/*
 * Declares a package-manager contract in which many lookups take a user, given either as an int
 * user id or as a UserHandle. Results that are objects, strings or lists are nullable, list and
 * array elements included, so callers must check both the container and its entries. Members
 * marked with @Throws expose NameNotFoundException to Java callers as a checked exception. Counts,
 * codes and outcomes come back as plain Int or Boolean values.
 */
package com.fenralia.app.model.activity

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.SharedLibraryInfo
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.UserHandle

interface PkgMgrInterface {

    /**
     * Both the array and each of its entries are nullable, so callers must check each one before
     * using it.
     */
    fun getNamesForUids(uids: IntArray): Array<String?>?

    fun getSharedSystemSharedLibraryPackageName()
            : String?

    fun getServicesSystemSharedLibraryPackageName()
            : String?


    @Throws(PackageManager.NameNotFoundException::class)
    fun getResourcesForApplicationAsUser(packageName: String, userId: Int): Resources?
    fun getUserBadgeForDensity(user: UserHandle, density: Int): Drawable?
    fun getUserBadgeForDensityNoBackground(user: UserHandle, density: Int): Drawable?
    fun getInstantAppIcon(packageName: String?): Drawable?
    fun getInstantAppCookieMaxSize(): Int

    /**
     * The broadcast, service and activity queries each have an overload that takes a UserHandle as
     * well as one that takes an int id; only the broadcast overload accepts a null UserHandle.
     */
    fun   queryBroadcastReceivers(intent: Intent, flags: Int, userId: Int): List<ResolveInfo?>?
    fun   queryBroadcastReceiversAsUser(intent: Intent, flags: Int, userId: Int)
            : List<ResolveInfo?>?
    fun   queryBroadcastReceiversAsUser(intent: Intent, flags: Int, userHandle: UserHandle?)
            : List<ResolveInfo?>?
    fun   queryIntentServicesAsUser(intent: Intent, flags: Int, userId: Int)
            : List<ResolveInfo?>?
    fun   queryIntentServicesAsUser(intent: Intent, flags: Int, user: UserHandle)
            : List<ResolveInfo?>?
    fun   queryIntentContentProvidersAsUser(intent: Intent, flags: Int, userId: Int)
            : List<ResolveInfo?>?
    fun   queryContentProviders(
        processName: String?,
        uid: Int,
        flags: Int,
        metaDataKey: String?
    ): List<ProviderInfo?>?
    fun   queryIntentActivitiesAsUser(intent: Intent, flags: Int, userId: Int)
            : List<ResolveInfo?>?
    fun   queryIntentActivitiesAsUser(intent: Intent, flags: Int, user: UserHandle)
            : List<ResolveInfo?>?
    fun   resolveServiceAsUser(intent: Intent, flags: Int, userId: Int): ResolveInfo?
    fun   resolveActivityAsUser(intent: Intent, flags: Int, userId: Int): ResolveInfo?
    fun   resolveContentProviderAsUser(providerName: String, flags: Int, userId: Int)
            : ProviderInfo?
    fun   getInstalledApplicationsAsUser(flags: Int, userId: Int)
            : List<ApplicationInfo?>?
    fun   getSharedLibrariesAsUser(flags: Int, userId: Int)
            : List<SharedLibraryInfo?>?
    fun   getDeclaredSharedLibraries(packageName: String, flags: Int)
            : List<SharedLibraryInfo?>?

    @Throws(PackageManager.NameNotFoundException::class)
    fun   getUidForSharedUser(sharedUserName: String): Int
    /**
     * The verification status is a bare Int code, and the update method reports its outcome only
     * as a Boolean.
     */
    fun   getIntentVerificationStatusAsUser(packageName: String, userId: Int): Int
    fun   updateIntentVerificationStatusAsUser(packageName: String, status: Int, userId: Int)
            : Boolean

    /**
     * This per-user install and both installExistingPackage overloads declare
     * NameNotFoundException, so Java callers must catch it.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun   installExistingPackageAsUser(packageName: String, userId: Int): Int
    /**
     * Returns Unit, so the caller gets no result back; failedDomains is typed as a mutable list.
     */
    fun   verifyIntentFilter(verificationId: Int, verificationCode: Int, failedDomains: MutableList<String>)
    @Throws(PackageManager.NameNotFoundException::class)
    fun   installExistingPackage(packageName: String): Int
    @Throws(PackageManager.NameNotFoundException::class)
    fun   installExistingPackage(packageName: String, installReason: Int): Int
    /**
     * Array<out String> accepts any String array; the Intent result is nullable and must be
     * checked before use.
     */
    fun   buildRequestPermissionsIntent(permissions: Array<out String>): Intent?
    fun   shouldShowRequestPermissionRationale(permissionName: String): Boolean
}
