/*
 * Stands in for the platform PackageManager by subclassing it and passing each overridden call on
 * to the wrapped basePkgMgr. Before each call, package names that extend the current app's package
 * name are turned back into that name with getReallyPkgName. Package-name parameters and the
 * package part of most ComponentName arguments go through that mapping, while intents, uids,
 * ApplicationInfo objects and results other than Resources pass through unchanged. Members called
 * directly on the base manager let its exceptions surface, while nearly all members reached
 * through Reflect by method name catch any Exception and return null, 0, false, an empty string,
 * an empty list or an empty Intent. The only state is the context, read anew on each mapping, and
 * the base manager, both var, so replacing either affects all later calls.
 */
package com.fenralia.app.model.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ChangedPackages
import android.content.pm.FeatureInfo
import android.content.pm.InstrumentationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageInstaller
import android.content.pm.PackageManager
import android.content.pm.PermissionGroupInfo
import android.content.pm.PermissionInfo
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.content.pm.SharedLibraryInfo
import android.content.pm.VersionedPackage
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.UserHandle

import com.fenralia.app.assembly.util.Reflect

/**
 * 包名变更后的 PackageManager 代理：调用转发给原始 PackageManager，
 * 并把以当前应用包名开头的包名还原为当前应用包名
 */

class PackageManagerExt(var context: Context, var basePkgMgr: PackageManager) : PackageManager(), PkgMgrInterface {
    /**
     * Only the lookup name is mapped; the returned Intent comes from the base manager as is, so
     * its component keeps whatever package the base manager reports.
     */
    override fun getLaunchIntentForPackage(packageName: String): Intent? {
        return basePkgMgr.getLaunchIntentForPackage(getReallyPkgName(packageName))
    }

    /**
     * Rewrites the package part of an intent's explicit component in place through
     * getReallyPkgName and keeps the class name, so a component aimed at com.example.app.x ends up
     * aimed at com.example.app. Implicit intents, with no component set, are left as they are.
     */
    fun replaceComponent(intent: Intent){
        // The let block runs only for a non-null component; a new ComponentName replaces the old
        // one because ComponentName cannot be edited in place.
        intent!!.component?.let {
            /// 对包名做转换 放回
            intent!!.component = ComponentName(
                getReallyPkgName(intent!!.component!!.packageName),
                intent!!.component!!.className
            )
        }
    }

    /**
     * Returns the current application's package name when the input starts with it but is not
     * equal to it, and otherwise returns the input. With a context package of com.example.app,
     * com.example.app.one yields com.example.app, com.example.app yields itself and com.other.app
     * yields itself. The test is a plain string prefix with no dot boundary, so com.example.apps
     * is mapped as well. The package name is read from context.applicationContext on every call,
     * so assigning a new context takes effect at once.
     */
    fun getReallyPkgName(packageName:String):String{
        // Starts as the input so any name that fails the prefix test below is returned unchanged.
        var realPackageName = packageName
        // 当前包名
        val newName =  context.applicationContext.packageName
        // 以当前包名开头但与其不同的包名，还原为当前包名
        if (packageName.startsWith(newName) && context!!.applicationContext.packageName != packageName) {
            realPackageName = context!!.applicationContext.packageName
        }

        return realPackageName
    }

    /**
     * Reached through Reflect by name rather than called directly. The result counts as true only
     * when it is a Boolean equal to true, so null, a non-Boolean value or a thrown Exception all
     * give false.
     */
    override fun shouldShowRequestPermissionRationale(permission: String): Boolean {
        return try {
            val retObj = Reflect.on(basePkgMgr)
                .call("shouldShowRequestPermissionRationale",permission)
                .get<Any>()

            (retObj is Boolean && retObj as? Boolean != null && retObj as? Boolean == true)
        }catch (e:Exception){
            // Any Exception raised while calling through Reflect ends here and becomes false
            // instead of reaching the caller.
            false
        }
    }

    /**
     * The permission names are forwarded as one array argument. On an Exception the caller gets a
     * new Intent with no action, data or component instead of null.
     */
    override fun buildRequestPermissionsIntent(permissions: Array<out String>): Intent {
        return try {
            Reflect.on(basePkgMgr)
                .call("buildRequestPermissionsIntent", permissions)
                .get<Intent>()
        }catch (e:Exception){
            Intent()
        }
    }

    /**
     * The uids go over as the whole IntArray. An Exception gives null rather than an empty array,
     * so callers must handle null.
     */
    override fun getNamesForUids(uids: IntArray): Array<String?>? {
        return try {
            Reflect.on(basePkgMgr)
                .call("getNamesForUids", uids)
                .get<Array<String?>>()
        }catch (e:Exception){
            return null
        }
    }

    /**
     * The shared user name is not a package name and is passed without mapping; an Exception gives
     * 0.
     */
    override fun getUidForSharedUser(sharedUserName: String): Int {
        return try {
            return Reflect.on(basePkgMgr)
                .call("getUidForSharedUser", sharedUserName)
                .get<Int>()
        }catch (e:Exception){
            return 0
        }
    }

    /**
     * Flags and userId reach the base manager unchanged. An Exception gives a new empty mutable
     * list, so callers can iterate the result without a null check.
     */
    override fun getInstalledApplicationsAsUser(flags: Int, userId: Int): MutableList<ApplicationInfo> {
        return try {
            return Reflect.on(basePkgMgr)
                .call("getInstalledApplicationsAsUser", flags, userId)
                .get<MutableList<ApplicationInfo>>()
        }catch (e:Exception){
            return mutableListOf()
        }
    }

    /**
     * The name is mapped before the reflective call. Because of toString(), a null name reaches
     * getReallyPkgName as the text null and is passed on as that text.
     */
    override fun getInstantAppIcon(packageName: String?): Drawable? {
        return  try {
            return Reflect.on(basePkgMgr)
                .call("getInstantAppIcon", getReallyPkgName(packageName.toString()))
                .get<Drawable>()
        }catch (e:Exception){
            return null
        }
    }

    /**
     * Takes no arguments. An Exception gives 0, which callers see the same way as a maximum size
     * of 0.
     */
    override fun getInstantAppCookieMaxSize(): Int {
        return  try {
            return Reflect.on(basePkgMgr)
                .call("getInstantAppCookieMaxSize")
                .get<Int>()
        }catch (e:Exception){
            return 0
        }
    }

    /**
     * Lists libraries for the given user with no name mapping; an Exception gives an empty list.
     */
    override fun getSharedLibrariesAsUser(flags: Int, userId: Int): MutableList<SharedLibraryInfo> {
        return  try {
            return Reflect.on(basePkgMgr)
                .call("getSharedLibrariesAsUser", flags, userId)
                .get<MutableList<SharedLibraryInfo>>()
        }catch (e:Exception){
            return mutableListOf()
        }
    }

    /**
     * Unlike the listing above, this one names a package, which is mapped first, so a query for
     * com.example.app.x asks about com.example.app.
     */
    override fun getDeclaredSharedLibraries(packageName: String, flags: Int): MutableList<SharedLibraryInfo> {
        return  try {
            return Reflect.on(basePkgMgr)
                .call("getDeclaredSharedLibraries", getReallyPkgName(packageName), flags)
                .get<MutableList<SharedLibraryInfo>>()
        }catch (e:Exception){
            return mutableListOf()
        }
    }

    /**
     * An Exception gives an empty string rather than null.
     */
    override fun getServicesSystemSharedLibraryPackageName(): String {
        return  try {
            return Reflect.on(basePkgMgr)
                .call("getServicesSystemSharedLibraryPackageName")
                .get<String>()
        }catch (e:Exception){
            return ""
        }
    }

    /**
     * Same shape as the member above: no arguments, and an empty string on any Exception.
     */
    override fun getSharedSystemSharedLibraryPackageName(): String {
        return  try {
            return Reflect.on(basePkgMgr)
                .call("getSharedSystemSharedLibraryPackageName")
                .get<String>()
        }catch (e:Exception){
            return ""
        }
    }

    /**
     * The intent is forwarded untouched, so its component is not passed through getReallyPkgName;
     * a failure gives null.
     */
    override fun resolveActivityAsUser(intent: Intent, flags: Int, userId: Int): ResolveInfo? {
        return  try {
            Reflect.on(basePkgMgr)
                .call("resolveActivityAsUser", intent,flags, userId)
                .get<ResolveInfo>()
        }catch (e:Exception){
            return null
        }
    }

    /**
     * Int-userId overload; an Exception gives an empty mutable list.
     */
    override fun queryIntentActivitiesAsUser(intent: Intent, flags: Int, userId: Int): MutableList<ResolveInfo> {
        return  try {
            return Reflect.on(basePkgMgr)
                .call("queryIntentActivitiesAsUser", intent, flags, userId)
                .get<MutableList<ResolveInfo>>()
        }catch (e:Exception){
            return mutableListOf()
        }
    }

    /**
     * UserHandle overload of the member above; it forwards the handle object itself, not a numeric
     * id.
     */
    override fun queryIntentActivitiesAsUser(intent: Intent, flags: Int, user: UserHandle): MutableList<ResolveInfo> {
        return  try {
            return Reflect.on(basePkgMgr)
                .call("queryIntentActivitiesAsUser", intent, flags, user)
                .get<MutableList<ResolveInfo>>()
        }catch (e:Exception){
            return mutableListOf()
        }
    }

    /**
     * A null userHandle is forwarded as null; an Exception gives an empty list.
     */
    override fun queryBroadcastReceiversAsUser(intent: Intent, flags: Int, userHandle: UserHandle?): MutableList<ResolveInfo> {
        return  try {
            return Reflect.on(basePkgMgr)
                .call("queryBroadcastReceiversAsUser", intent, flags, userHandle)
                .get<MutableList<ResolveInfo>>()
        }catch (e:Exception){
            return mutableListOf()
        }
    }

    /**
     * Int-userId counterpart of the member above, with the same empty-list fallback.
     */
    override fun queryBroadcastReceiversAsUser(intent: Intent, flags: Int, userId: Int): MutableList<ResolveInfo> {
        return  try {
            return Reflect.on(basePkgMgr)
                .call("queryBroadcastReceiversAsUser", intent, flags, userId)
                .get<MutableList<ResolveInfo>>()
        }catch (e:Exception){
            return mutableListOf()
        }
    }

    /**
     * Three-argument form with a userId. Apart from the method name it matches the as-user
     * variants, and a failure gives an empty list.
     */
    override fun queryBroadcastReceivers(intent: Intent, flags: Int, userId: Int): MutableList<ResolveInfo> {
        return  try {
            return Reflect.on(basePkgMgr)
                .call("queryBroadcastReceivers", intent, flags, userId)
                .get<MutableList<ResolveInfo>>()
        }catch (e:Exception){
            return mutableListOf()
        }
    }

    /**
     * Resolves for a single user. The intent is not rewritten and any Exception gives null.
     */
    override fun resolveServiceAsUser(intent: Intent, flags: Int, userId: Int): ResolveInfo? {
        return  try {
            return Reflect.on(basePkgMgr)
                .call("resolveServiceAsUser", intent, flags, userId)
                .get<ResolveInfo>()

        }catch (e:Exception){
            return null
        }
    }

    /**
     * Service query for a user id; an empty list on any Exception.
     */
    override fun queryIntentServicesAsUser(intent: Intent, flags: Int, userId: Int): MutableList<ResolveInfo> {
        return  try {
            return Reflect.on(basePkgMgr)
                .call("queryIntentServicesAsUser", intent, flags, userId)
                .get<MutableList<ResolveInfo>>()

        }catch (e:Exception){
            return mutableListOf()
        }
    }

    /**
     * Same query keyed by a UserHandle object instead of an id.
     */
    override fun queryIntentServicesAsUser(intent: Intent, flags: Int, user: UserHandle): MutableList<ResolveInfo> {
        return  try {
            return Reflect.on(basePkgMgr)
                .call("queryIntentServicesAsUser", intent, flags, user)
                .get<MutableList<ResolveInfo>>()

        }catch (e:Exception){
            return mutableListOf()
        }
    }

    /**
     * Content providers matching the intent for the given user; an empty list on any Exception.
     */
    override fun queryIntentContentProvidersAsUser(intent: Intent, flags: Int, userId: Int): MutableList<ResolveInfo> {
        return  try {
            return Reflect.on(basePkgMgr)
                .call("queryIntentContentProvidersAsUser", intent, flags, userId)
                .get<MutableList<ResolveInfo>>()
        }catch (e:Exception){
            return mutableListOf()
        }
    }

    /**
     * The provider name is passed without mapping, as are flags and userId; an Exception gives
     * null.
     */
    override fun resolveContentProviderAsUser(
        providerName: String,
        flags: Int,
        userId: Int
    ): ProviderInfo? {
        return  try {
            return Reflect.on(basePkgMgr)
                .call("resolveContentProviderAsUser", providerName, flags, userId)
                .get<ProviderInfo>()
        }catch (e:Exception){
            return null
        }
    }

    /**
     * This four-argument form with metaDataKey goes through Reflect, while the three-argument form
     * further down calls the base manager directly. Null processName and metaDataKey are forwarded
     * as null.
     */
    override fun queryContentProviders(processName: String?, uid: Int, flags: Int, metaDataKey: String?): MutableList<ProviderInfo> {
        return  try {
            return Reflect.on(basePkgMgr)
                .call("queryContentProviders", processName, uid, flags, metaDataKey)
                .get<MutableList<ProviderInfo>>()
        }catch (e:Exception){
            return mutableListOf()
        }
    }

    /**
     * Badge lookup for a user at a density; null on any Exception.
     */
    override fun getUserBadgeForDensity(user: UserHandle, density: Int): Drawable? {
        return  try {
            return Reflect.on(basePkgMgr)
                .call("getUserBadgeForDensity", user, density)
                .get<Drawable>()

        }catch (e:Exception){
            return null
        }
    }

    /**
     * Same as the member above but for the no-background variant.
     */
    override fun getUserBadgeForDensityNoBackground(user: UserHandle, density: Int): Drawable? {
        return  try {
            return Reflect.on(basePkgMgr)
                .call("getUserBadgeForDensityNoBackground", user, density)
                .get<Drawable>()

        }catch (e:Exception){
            return null
        }
    }

    /**
     * The name is mapped first. Unlike getResourcesForApplication, the Resources returned here is
     * not wrapped in ResourcesWrapper.
     */
    override fun getResourcesForApplicationAsUser(packageName: String, userId: Int): Resources? {
        return  try {
            return Reflect.on(basePkgMgr)
                .call("getResourcesForApplicationAsUser", getReallyPkgName(packageName), userId)
                .get<Resources>()

        }catch (e:Exception){
            return null
        }
    }

    /**
     * The package name is mapped before the reflective call. An Exception gives 0, as it does in
     * the two members below.
     */
    override fun installExistingPackage(packageName: String): Int {
        return  try {
            return Reflect.on(basePkgMgr)
                .call("installExistingPackage", getReallyPkgName(packageName))
                .get<Int>()

        }catch (e:Exception){
            return 0
        }
    }

    /**
     * Adds the install reason after the mapped name; 0 on failure.
     */
    override fun installExistingPackage(packageName: String, installReason: Int): Int {
        return  try {
            return Reflect.on(basePkgMgr)
                .call("installExistingPackage", getReallyPkgName(packageName), installReason)
                .get<Int>()

        }catch (e:Exception){
            return 0
        }
    }

    /**
     * Mapped name plus userId; 0 on failure.
     */
    override fun installExistingPackageAsUser(packageName: String, userId: Int): Int {
        return  try {
            return Reflect.on(basePkgMgr)
                .call("installExistingPackageAsUser", getReallyPkgName(packageName), userId)
                .get<Int>()

        }catch (e:Exception){
            return 0
        }
    }

    /**
     * This reflective forwarder has no try and no get(): any Exception from Reflect reaches the
     * caller, and whatever the call returns is dropped.
     */
    override fun verifyIntentFilter(verificationId: Int, verificationCode: Int, failedDomains: MutableList<String>) {
        Reflect.on(basePkgMgr)
                .call("verifyIntentFilter", verificationId, verificationCode, failedDomains)
    }

    /**
     * Mapped name and userId; 0 on any Exception.
     */
    override fun getIntentVerificationStatusAsUser(packageName: String, userId: Int): Int {
        return  try {
          return  Reflect.on(basePkgMgr)
              .call( "getIntentVerificationStatusAsUser", getReallyPkgName(packageName), userId)
              .get<Int>()
        }catch (e:Exception){
            return 0
        }
    }

    /**
     * Mapped name, status and userId are passed in that order; false on any Exception.
     */
    override fun updateIntentVerificationStatusAsUser(packageName: String, status: Int, userId: Int): Boolean {
        return  try {
            return  Reflect.on(basePkgMgr)
                    .call( "updateIntentVerificationStatusAsUser", getReallyPkgName(packageName), status, userId)
                    .get<Boolean>()
        }catch (e:Exception){
            return false
        }
    }

    /**
     * Resources from the base manager are wrapped in ResourcesWrapper before returning. The
     * ApplicationInfo is passed as given, so its packageName is not mapped.
     */
    override fun getResourcesForApplication(app: ApplicationInfo): Resources {
        return  ResourcesWrapper(basePkgMgr.getResourcesForApplication(app))
    }
    /**
     * Maps the name, then wraps the result. Exceptions from the base manager, such as
     * NameNotFoundException for an unknown package, are not caught.
     */
    override fun getResourcesForApplication(packageName: String): Resources {
        return  ResourcesWrapper(basePkgMgr.getResourcesForApplication(getReallyPkgName(packageName)))
    }

    /**
     * A new ComponentName carries the mapped package and the same class name; most
     * ComponentName-taking members below repeat this pattern.
     */
    override fun getReceiverInfo(component: ComponentName, flags: Int): ActivityInfo {
          return basePkgMgr.getReceiverInfo(ComponentName(getReallyPkgName(component.packageName),component.className),flags)
    }

    /**
     * The caller component is optional: cN stays null when caller is null and otherwise gets the
     * mapped package. The specifics array and the intent are forwarded unchanged.
     */
    override fun queryIntentActivityOptions(caller: ComponentName?, specifics: Array<out Intent>?, intent: Intent, flags: Int): MutableList<ResolveInfo> {
        var cN:ComponentName? = null
        caller?.let {
            cN = ComponentName(getReallyPkgName(it.packageName),it.className)
        }

        return basePkgMgr.queryIntentActivityOptions(cN,specifics,intent,flags)
    }

    /**
     * The ApplicationInfo overload forwards the object as is; only the String overload below maps
     * a name.
     */
    override fun getApplicationIcon(info: ApplicationInfo): Drawable {
        return basePkgMgr.getApplicationIcon(info)
    }

    override fun getApplicationIcon(packageName: String): Drawable {
        return basePkgMgr.getApplicationIcon(getReallyPkgName(packageName))
    }

    /**
     * Verification ids, codes and delays are not package names, so this passes straight through.
     */
    override fun extendVerificationTimeout(id: Int, verificationCodeAtTimeout: Int, millisecondsToDelay: Long) {
        basePkgMgr.extendVerificationTimeout(id,verificationCodeAtTimeout,millisecondsToDelay)
    }

    /**
     * The name is mapped, and an exception for an unknown package is left to reach the caller.
     */
    override fun getApplicationEnabledSetting(packageName: String): Int {
        return basePkgMgr.getApplicationEnabledSetting(getReallyPkgName(packageName))
    }

    /**
     * Intents are not rewritten, so a component inside the intent keeps its own package.
     */
    override fun queryIntentServices(intent: Intent, flags: Int): MutableList<ResolveInfo> {
        return basePkgMgr.queryIntentServices(intent, flags)
    }

    /**
     * Only the package name is mapped; the permission name passes unchanged.
     */
    override fun isPermissionRevokedByPolicy(permissionName: String, packageName: String): Boolean {
        return  basePkgMgr.isPermissionRevokedByPolicy(permissionName, getReallyPkgName(packageName) )
    }

    /**
     * The grant state comes from the base manager for the mapped package.
     */
    override fun checkPermission(permissionName: String, packageName: String): Int {
        return basePkgMgr.checkPermission(permissionName,getReallyPkgName(packageName))
    }

    /**
     * Each name is mapped on its own, so comparing com.example.app.a with com.example.app.b
     * becomes comparing com.example.app with itself.
     */
    override fun checkSignatures(packageName1: String, packageName2: String): Int {
        return basePkgMgr.checkSignatures(getReallyPkgName(packageName1),getReallyPkgName(packageName2))
    }

    /**
     * Uids have no names to map, so both go straight through.
     */
    override fun checkSignatures(uid1: Int, uid2: Int): Int {
        return basePkgMgr.checkSignatures(uid1,uid2)
    }

    /**
     * Mapped name; nothing is returned.
     */
    override fun removePackageFromPreferred(packageName: String) {
        basePkgMgr.removePackageFromPreferred(getReallyPkgName(packageName))
    }

    /**
     * The permission description is forwarded as is.
     */
    override fun addPermission(info: PermissionInfo): Boolean {
        return basePkgMgr.addPermission(info)
    }

    /**
     * Maps the package but passes appInfo unchanged, so a non-null appInfo is handed over
     * alongside the mapped name.
     */
    override fun getDrawable(packageName: String, resid: Int, appInfo: ApplicationInfo?): Drawable? {
        return basePkgMgr.getDrawable(getReallyPkgName(packageName),resid,appInfo)
    }

    override fun getChangedPackages(sequenceNumber: Int): ChangedPackages? {
        return basePkgMgr.getChangedPackages(sequenceNumber)
    }

    /**
     * The returned PackageInfo is not edited, so fields such as packageName show what the base
     * manager reports for the mapped name.
     */
    override fun getPackageInfo(packageName: String, flags: Int): PackageInfo {
        return basePkgMgr.getPackageInfo(getReallyPkgName(packageName),flags)
    }

    /**
     * The VersionedPackage overload forwards the object as is, so its package name is not mapped.
     */
    override fun getPackageInfo(versionedPackage: VersionedPackage, flags: Int): PackageInfo {
        return basePkgMgr.getPackageInfo(versionedPackage, flags)
    }

    /**
     * Permission names and flags pass through, and the resulting list is returned as the base
     * manager built it.
     */
    override fun getPackagesHoldingPermissions(permissions: Array<out String>, flags: Int): MutableList<PackageInfo> {
        return basePkgMgr.getPackagesHoldingPermissions(permissions, flags)
    }

    override fun addPermissionAsync(info: PermissionInfo): Boolean {
        return basePkgMgr.addPermissionAsync(info)
    }

    /**
     * Reads the base manager's getSystemAvailableFeatures() through Kotlin property syntax.
     */
    override fun getSystemAvailableFeatures(): Array<FeatureInfo> {
        return basePkgMgr.systemAvailableFeatures
    }

    override fun getSystemSharedLibraryNames(): Array<String>? {
        return basePkgMgr.systemSharedLibraryNames
    }

    override fun queryIntentContentProviders(intent: Intent, flags: Int): MutableList<ResolveInfo> {
        return basePkgMgr.queryIntentContentProviders(intent, flags)
    }

    override fun getApplicationBanner(info: ApplicationInfo): Drawable? {
        return basePkgMgr.getApplicationBanner(info)
    }

    override fun getApplicationBanner(packageName: String): Drawable? {
        return basePkgMgr.getApplicationBanner(getReallyPkgName(packageName))
    }

    /**
     * Both getPackageGids overloads map the name; the flags form below also forwards flags
     * unchanged.
     */
    override fun getPackageGids(packageName: String): IntArray {
        return  basePkgMgr.getPackageGids(getReallyPkgName(packageName))
    }

    override fun getPackageGids(packageName: String, flags: Int): IntArray {
        return  basePkgMgr.getPackageGids(getReallyPkgName(packageName),flags)
    }

    /**
     * Builds a mapped ComponentName, asks for that activity's Resources and wraps them in
     * ResourcesWrapper, as the application overloads above do.
     */
    override fun getResourcesForActivity(activityName: ComponentName): Resources {
        return ResourcesWrapper(basePkgMgr.getResourcesForActivity(ComponentName(getReallyPkgName(activityName.packageName),activityName.className)))
    }

    /**
     * A uid has nothing to map, and the returned names are not mapped back either.
     */
    override fun getPackagesForUid(uid: Int): Array<String>? {
        return basePkgMgr.getPackagesForUid(uid)
    }

    override fun getPermissionGroupInfo(permissionName: String, flags: Int): PermissionGroupInfo {
        return basePkgMgr.getPermissionGroupInfo(permissionName, flags)
    }

    /**
     * The name is mapped first, and the base call's Unit result is returned.
     */
    override fun addPackageToPreferred(packageName: String) {
        return basePkgMgr.addPackageToPreferred(getReallyPkgName(packageName))
    }

    /**
     * The enabled state is read for the mapped component.
     */
    override fun getComponentEnabledSetting(componentName: ComponentName): Int {
        return basePkgMgr.getComponentEnabledSetting(ComponentName(getReallyPkgName(componentName.packageName),componentName.className))
    }

    override fun getLeanbackLaunchIntentForPackage(packageName: String): Intent? {
        return basePkgMgr.getLeanbackLaunchIntentForPackage(getReallyPkgName(packageName))
    }

    /**
     * The installed list comes back unchanged, so its entries are neither filtered nor renamed.
     */
    override fun getInstalledPackages(flags: Int): MutableList<PackageInfo> {
        return basePkgMgr.getInstalledPackages(flags)
    }

    override fun getAllPermissionGroups(flags: Int): MutableList<PermissionGroupInfo> {
        return basePkgMgr.getAllPermissionGroups(flags)
    }

    /**
     * The uid is forwarded as is, and the name the base manager reports is returned unmapped.
     */
    override fun getNameForUid(uid: Int): String? {
        return  basePkgMgr.getNameForUid(uid)
    }

    override fun updateInstantAppCookie(cookie: ByteArray?) {
        basePkgMgr.updateInstantAppCookie(cookie)
    }

    override fun getApplicationLogo(info: ApplicationInfo): Drawable? {
        return basePkgMgr.getApplicationLogo(info)
    }

    /**
     * The String overload maps the name; the ApplicationInfo overload above does not.
     */
    override fun getApplicationLogo(packageName: String): Drawable? {
         return basePkgMgr.getApplicationLogo(getReallyPkgName(packageName))
    }

    /**
     * The label comes from the given ApplicationInfo without mapping.
     */
    override fun getApplicationLabel(info: ApplicationInfo): CharSequence {
         return   basePkgMgr.getApplicationLabel(info)
    }

    /**
     * Here packageName is forwarded without mapping, unlike most String package parameters in this
     * class; the base manager fills outFilters and outActivities.
     */
    override fun getPreferredActivities(outFilters: MutableList<IntentFilter>, outActivities: MutableList<ComponentName>, packageName: String?): Int {
        return basePkgMgr.getPreferredActivities(outFilters, outActivities, packageName)
    }

    /**
     * Mapped name plus category hint.
     */
    override fun setApplicationCategoryHint(packageName: String, categoryHint: Int) {
        basePkgMgr.setApplicationCategoryHint(getReallyPkgName(packageName),categoryHint)
    }

    /**
     * Both the target and the installer name are mapped. A null installer name is passed on as
     * null.
     */
    override fun setInstallerPackageName(targetPackage: String, installerPackageName: String?) {
         basePkgMgr.setInstallerPackageName(getReallyPkgName(targetPackage),installerPackageName?.let { getReallyPkgName(it) })
    }

    override fun getUserBadgedLabel(label: CharSequence, user: UserHandle): CharSequence {
        return  basePkgMgr.getUserBadgedLabel(label,user)
    }

    override fun canRequestPackageInstalls(): Boolean {
         return  basePkgMgr.canRequestPackageInstalls()
    }

    /**
     * The no-argument form asks about the calling app, and the String form below maps the name
     * first.
     */
    override fun isInstantApp(): Boolean {
        return basePkgMgr.isInstantApp
    }

    override fun isInstantApp(packageName: String): Boolean {
        return basePkgMgr.isInstantApp(getReallyPkgName(packageName))
    }

    override fun getActivityIcon(activityName: ComponentName): Drawable {
        return basePkgMgr.getActivityIcon(ComponentName(getReallyPkgName(activityName.packageName),activityName.className))
    }

    /**
     * Intent overload: the intent is forwarded unchanged.
     */
    override fun getActivityIcon(intent: Intent): Drawable {
        return basePkgMgr.getActivityIcon(intent)
    }

    /**
     * Names go through without mapping in either direction, here and in
     * currentToCanonicalPackageNames below.
     */
    override fun canonicalToCurrentPackageNames(packageNames: Array<out String>): Array<String> {
        return basePkgMgr.canonicalToCurrentPackageNames(packageNames)
    }

    /**
     * Provider info is read for the mapped component.
     */
    override fun getProviderInfo(component: ComponentName, flags: Int): ProviderInfo {
        return basePkgMgr.getProviderInfo(ComponentName(getReallyPkgName(component.packageName),component.className),flags)
    }

    override fun clearPackagePreferredActivities(packageName: String) {
        basePkgMgr.clearPackagePreferredActivities(getReallyPkgName(packageName))
    }

    /**
     * The PackageInstaller is returned from the base manager unwrapped.
     */
    override fun getPackageInstaller(): PackageInstaller {
        return basePkgMgr.packageInstaller
    }

    override fun resolveService(intent: Intent, flags: Int): ResolveInfo? {
        return basePkgMgr.resolveService(intent,flags)
    }

    override fun verifyPendingInstall(id: Int, verificationCode: Int) {
        basePkgMgr.verifyPendingInstall(id,verificationCode)
    }

    /**
     * Cookie bytes come straight from the base manager.
     */
    override fun getInstantAppCookie(): ByteArray {
        return basePkgMgr.instantAppCookie
    }

    /**
     * String resource lookup under the mapped package, with appInfo passed as given.
     */
    override fun getText(packageName: String, resid: Int, appInfo: ApplicationInfo?): CharSequence? {
        return basePkgMgr.getText(getReallyPkgName(packageName),resid, appInfo)
    }

    /**
     * The authority string is passed through unmapped.
     */
    override fun resolveContentProvider(authority: String, flags: Int): ProviderInfo? {
        return basePkgMgr.resolveContentProvider(authority,flags)
    }

    override fun hasSystemFeature(featureName: String): Boolean {
        return basePkgMgr.hasSystemFeature(featureName)
    }

    /**
     * Feature checks, with or without a version, pass straight through.
     */
    override fun hasSystemFeature(featureName: String, version: Int): Boolean {
        return basePkgMgr.hasSystemFeature(featureName,version)
    }

    /**
     * The instrumentation component is mapped like the other component lookups.
     */
    override fun getInstrumentationInfo(className: ComponentName, flags: Int): InstrumentationInfo {
        return basePkgMgr.getInstrumentationInfo(ComponentName(getReallyPkgName(className.packageName), className.className),flags)
    }

    override fun getInstalledApplications(flags: Int): MutableList<ApplicationInfo> {
        return basePkgMgr.getInstalledApplications(flags)
    }

    override fun getUserBadgedDrawableForDensity(drawable: Drawable, user: UserHandle, badgeLocation: Rect?, badgeDensity: Int): Drawable {
         return basePkgMgr.getUserBadgedDrawableForDensity(drawable,user, badgeLocation, badgeDensity)
    }

    override fun getInstantAppCookieMaxBytes(): Int {
        return basePkgMgr.instantAppCookieMaxBytes
    }

    override fun getDefaultActivityIcon(): Drawable {
        return basePkgMgr.defaultActivityIcon
    }

    override fun getPreferredPackages(flags: Int): MutableList<PackageInfo> {
        return basePkgMgr.getPreferredPackages(flags)
    }

    /**
     * filter, set and activity are passed unchanged, so the activity's package is not mapped,
     * unlike in setComponentEnabledSetting below.
     */
    override fun addPreferredActivity(filter: IntentFilter, match: Int, set: Array<out ComponentName>?, activity: ComponentName) {
         basePkgMgr.addPreferredActivity(filter, match, set ,activity)
    }

    override fun getSharedLibraries(flags: Int): MutableList<SharedLibraryInfo> {
           return basePkgMgr.getSharedLibraries(flags)
    }

    override fun queryIntentActivities(intent: Intent, flags: Int): MutableList<ResolveInfo> {
        return basePkgMgr.queryIntentActivities(intent,flags)
    }

    override fun getActivityBanner(activityName: ComponentName): Drawable? {
        return basePkgMgr.getActivityBanner(ComponentName(getReallyPkgName(activityName.packageName),activityName.className))
    }

    override fun getActivityBanner(intent: Intent): Drawable? {
        return basePkgMgr.getActivityBanner(intent)
    }

    /**
     * The mapped component is passed with newState and flags, so the change applies to the
     * component under the mapped package.
     */
    override fun setComponentEnabledSetting(componentName: ComponentName, newState: Int, flags: Int) {
        basePkgMgr.setComponentEnabledSetting(ComponentName(getReallyPkgName(componentName.packageName),componentName.className),newState,flags)
    }

    /**
     * Maps the name before asking for the ApplicationInfo.
     */
    override fun getApplicationInfo(packageName: String, flags: Int): ApplicationInfo {
        return basePkgMgr.getApplicationInfo(getReallyPkgName(packageName),flags)
    }

    override fun resolveActivity(intent: Intent, flags: Int): ResolveInfo? {
        return basePkgMgr.resolveActivity(intent,flags)
    }

    override fun queryBroadcastReceivers(intent: Intent, flags: Int): MutableList<ResolveInfo> {
        return basePkgMgr.queryBroadcastReceivers(intent, flags)
    }

    /**
     * XML resource lookup under the mapped package.
     */
    override fun getXml(packageName: String, resid: Int, appInfo: ApplicationInfo?): XmlResourceParser? {
        return  basePkgMgr.getXml(getReallyPkgName(packageName),resid, appInfo)
    }

    override fun getActivityLogo(activityName: ComponentName): Drawable? {
        return basePkgMgr.getActivityLogo(ComponentName(getReallyPkgName(activityName.packageName),activityName.className))
    }

    override fun getActivityLogo(intent: Intent): Drawable? {
         return basePkgMgr.getActivityLogo(intent)
    }

    override fun queryPermissionsByGroup(permissionGroup: String, flags: Int): MutableList<PermissionInfo> {
        return basePkgMgr.queryPermissionsByGroup(permissionGroup, flags)
    }

    /**
     * This three-argument form calls the base manager directly, so its exceptions are not caught,
     * while the four-argument form above catches them.
     */
    override fun queryContentProviders(processName: String?, uid: Int, flags: Int): MutableList<ProviderInfo> {
         return basePkgMgr.queryContentProviders(processName, uid, flags)
    }

    override fun getPermissionInfo(permissionName: String, flags: Int): PermissionInfo {
          return basePkgMgr.getPermissionInfo(permissionName, flags)
    }

    override fun removePermission(permissionName: String) {
        basePkgMgr.removePermission(permissionName)
    }

    /**
     * The target package is mapped before the instrumentation query.
     */
    override fun queryInstrumentation(targetPackage: String, flags: Int): MutableList<InstrumentationInfo> {
        return  basePkgMgr.queryInstrumentation(getReallyPkgName( targetPackage), flags)
    }

    override fun clearInstantAppCookie() {
         basePkgMgr.clearInstantAppCookie()
    }

    override fun currentToCanonicalPackageNames(packageNames: Array<out String>): Array<String> {
        return basePkgMgr.currentToCanonicalPackageNames(packageNames)
    }

    /**
     * Uid for the mapped package name.
     */
    override fun getPackageUid(packageName: String, flags: Int): Int {
         return basePkgMgr.getPackageUid(getReallyPkgName(packageName),flags)
    }

    override fun getUserBadgedIcon(drawable: Drawable, user: UserHandle): Drawable {
                  return basePkgMgr.getUserBadgedIcon(drawable, user)
    }

    override fun getActivityInfo(component: ComponentName, flags: Int): ActivityInfo {
        return basePkgMgr.getActivityInfo(ComponentName(getReallyPkgName(component.packageName),component.className),flags)
    }

    override fun isSafeMode(): Boolean {
        return basePkgMgr.isSafeMode
    }

    /**
     * The query name is mapped, but the returned installer name is not mapped back.
     */
    override fun getInstallerPackageName(packageName: String): String? {
        return basePkgMgr.getInstallerPackageName(getReallyPkgName(packageName))
    }

    override fun setApplicationEnabledSetting(packageName: String, newState: Int, flags: Int) {
        basePkgMgr.setApplicationEnabledSetting(getReallyPkgName(packageName),newState,flags)
    }

    /**
     * Service info is read for the mapped component.
     */
    override fun getServiceInfo(component: ComponentName, flags: Int): ServiceInfo {
        return basePkgMgr.getServiceInfo(ComponentName(getReallyPkgName(component.packageName),component.className), flags)
    }

    /**
     * Platform members hidden from the public SDK but abstract in the framework classes the app is
     * built against: forwarded to the base manager by reflection, like the hidden members above; a
     * failed call gives the default.
     */
    private fun <T> hidden(name: String, default: T, vararg args: Any?): T {
        // Only Exception is caught, so a Throwable that is not an Exception, such as an Error,
        // still propagates.
        return try {
            Reflect.on(basePkgMgr).call(name, *args).get<T>()
        } catch (e: Exception) {
            default
        }
    }

    /**
     * Forwards p0 without getReallyPkgName, as every member routed through hidden does, and gives
     * null on failure.
     */
    override fun getPackageInfoAsUser(p0: String?, p1: Int, p2: Int): android.content.pm.PackageInfo? = hidden("getPackageInfoAsUser", null, p0, p1, p2)
    override fun getCarLaunchIntentForPackage(p0: String?): android.content.Intent? = hidden("getCarLaunchIntentForPackage", null, p0)
    /**
     * Both getPackageUidAsUser overloads fall back to 0.
     */
    override fun getPackageUidAsUser(p0: String?, p1: Int): Int = hidden("getPackageUidAsUser", 0, p0, p1)
    override fun getPackageUidAsUser(p0: String?, p1: Int, p2: Int): Int = hidden("getPackageUidAsUser", 0, p0, p1, p2)
    /**
     * No-argument queries like this one fall back to false.
     */
    override fun arePermissionsIndividuallyControlled(): Boolean = hidden("arePermissionsIndividuallyControlled", false)
    override fun isWirelessConsentModeEnabled(): Boolean = hidden("isWirelessConsentModeEnabled", false)
    override fun getApplicationInfoAsUser(p0: String?, p1: Int, p2: Int): android.content.pm.ApplicationInfo? = hidden("getApplicationInfoAsUser", null, p0, p1, p2)
    override fun getInstalledPackagesAsUser(p0: Int, p1: Int): MutableList<android.content.pm.PackageInfo>? = hidden("getInstalledPackagesAsUser", null, p0, p1)
    /**
     * Members with no result call hidden with type Any? and a null default, then drop the value,
     * so a failed grant or revoke raises nothing.
     */
    override fun grantRuntimePermission(p0: String?, p1: String?, p2: android.os.UserHandle?) { hidden<Any?>("grantRuntimePermission", null, p0, p1, p2) }
    override fun revokeRuntimePermission(p0: String?, p1: String?, p2: android.os.UserHandle?) { hidden<Any?>("revokeRuntimePermission", null, p0, p1, p2) }
    /**
     * The permission flags fall back to 0 on failure.
     */
    override fun getPermissionFlags(p0: String?, p1: String?, p2: android.os.UserHandle?): Int = hidden("getPermissionFlags", 0, p0, p1, p2)
    override fun updatePermissionFlags(p0: String?, p1: String?, p2: Int, p3: Int, p4: android.os.UserHandle?) { hidden<Any?>("updatePermissionFlags", null, p0, p1, p2, p3, p4) }
    override fun getInstantApps(): MutableList<android.content.pm.InstantAppInfo>? = hidden("getInstantApps", null)
    /**
     * A failed cookie write reads as false.
     */
    override fun setInstantAppCookie(p0: ByteArray?): Boolean = hidden("setInstantAppCookie", false, p0)
    override fun getIntentFilterVerifications(p0: String?): MutableList<android.content.pm.IntentFilterVerificationInfo>? = hidden("getIntentFilterVerifications", null, p0)
    override fun getAllIntentFilters(p0: String?): MutableList<android.content.IntentFilter>? = hidden("getAllIntentFilters", null, p0)
    override fun getDefaultBrowserPackageNameAsUser(p0: Int): String? = hidden("getDefaultBrowserPackageNameAsUser", null, p0)
    override fun setDefaultBrowserPackageNameAsUser(p0: String?, p1: Int): Boolean = hidden("setDefaultBrowserPackageNameAsUser", false, p0, p1)
    override fun setUpdateAvailable(p0: String?, p1: Boolean) { hidden<Any?>("setUpdateAvailable", null, p0, p1) }
    /**
     * The delete and clear members below pass the package name and the observer unchanged; on
     * failure nothing here calls the observer.
     */
    override fun deletePackage(p0: String?, p1: android.content.pm.IPackageDeleteObserver?, p2: Int) { hidden<Any?>("deletePackage", null, p0, p1, p2) }
    override fun deletePackageAsUser(p0: String?, p1: android.content.pm.IPackageDeleteObserver?, p2: Int, p3: Int) { hidden<Any?>("deletePackageAsUser", null, p0, p1, p2, p3) }
    override fun clearApplicationUserData(p0: String?, p1: android.content.pm.IPackageDataObserver?) { hidden<Any?>("clearApplicationUserData", null, p0, p1) }
    override fun deleteApplicationCacheFiles(p0: String?, p1: android.content.pm.IPackageDataObserver?) { hidden<Any?>("deleteApplicationCacheFiles", null, p0, p1) }
    override fun deleteApplicationCacheFilesAsUser(p0: String?, p1: Int, p2: android.content.pm.IPackageDataObserver?) { hidden<Any?>("deleteApplicationCacheFilesAsUser", null, p0, p1, p2) }
    override fun freeStorageAndNotify(p0: String?, p1: Long, p2: android.content.pm.IPackageDataObserver?) { hidden<Any?>("freeStorageAndNotify", null, p0, p1, p2) }
    override fun freeStorage(p0: String?, p1: Long, p2: android.content.IntentSender?) { hidden<Any?>("freeStorage", null, p0, p1, p2) }
    override fun getPackageSizeInfoAsUser(p0: String?, p1: Int, p2: android.content.pm.IPackageStatsObserver?) { hidden<Any?>("getPackageSizeInfoAsUser", null, p0, p1, p2) }
    /**
     * The ComponentName array and the component go through unmapped.
     */
    override fun replacePreferredActivity(p0: android.content.IntentFilter?, p1: Int, p2: Array<android.content.ComponentName?>?, p3: android.content.ComponentName?) { hidden<Any?>("replacePreferredActivity", null, p0, p1, p2, p3) }
    override fun getHomeActivities(p0: MutableList<android.content.pm.ResolveInfo>?): android.content.ComponentName? = hidden("getHomeActivities", null, p0)
    override fun flushPackageRestrictionsAsUser(p0: Int) { hidden<Any?>("flushPackageRestrictionsAsUser", null, p0) }
    /**
     * Boolean members like this one fall back to false on failure.
     */
    override fun setApplicationHiddenSettingAsUser(p0: String?, p1: Boolean, p2: android.os.UserHandle?): Boolean = hidden("setApplicationHiddenSettingAsUser", false, p0, p1, p2)
    override fun getApplicationHiddenSettingAsUser(p0: String?, p1: android.os.UserHandle?): Boolean = hidden("getApplicationHiddenSettingAsUser", false, p0, p1)
    override fun addOnPermissionsChangeListener(p0: android.content.pm.PackageManager.OnPermissionsChangedListener?) { hidden<Any?>("addOnPermissionsChangeListener", null, p0) }
    override fun removeOnPermissionsChangeListener(p0: android.content.pm.PackageManager.OnPermissionsChangedListener?) { hidden<Any?>("removeOnPermissionsChangeListener", null, p0) }
    override fun getKeySetByAlias(p0: String?, p1: String?): android.content.pm.KeySet? = hidden("getKeySetByAlias", null, p0, p1)
    override fun getSigningKeySet(p0: String?): android.content.pm.KeySet? = hidden("getSigningKeySet", null, p0)
    override fun isSignedBy(p0: String?, p1: android.content.pm.KeySet?): Boolean = hidden("isSignedBy", false, p0, p1)
    override fun isSignedByExactly(p0: String?, p1: android.content.pm.KeySet?): Boolean = hidden("isSignedByExactly", false, p0, p1)
    override fun isPackageSuspendedForUser(p0: String?, p1: Int): Boolean = hidden("isPackageSuspendedForUser", false, p0, p1)
    override fun getMoveStatus(p0: Int): Int = hidden("getMoveStatus", 0, p0)
    /**
     * The callback and its handler p1 are forwarded as is.
     */
    override fun registerMoveCallback(p0: android.content.pm.PackageManager.MoveCallback?, p1: android.os.Handler?) { hidden<Any?>("registerMoveCallback", null, p0, p1) }
    override fun unregisterMoveCallback(p0: android.content.pm.PackageManager.MoveCallback?) { hidden<Any?>("unregisterMoveCallback", null, p0) }
    /**
     * Move operations fall back to 0 on failure.
     */
    override fun movePackage(p0: String?, p1: android.os.storage.VolumeInfo?): Int = hidden("movePackage", 0, p0, p1)
    override fun getPackageCurrentVolume(p0: android.content.pm.ApplicationInfo?): android.os.storage.VolumeInfo? = hidden("getPackageCurrentVolume", null, p0)
    override fun getPackageCandidateVolumes(p0: android.content.pm.ApplicationInfo?): MutableList<android.os.storage.VolumeInfo>? = hidden("getPackageCandidateVolumes", null, p0)
    override fun movePrimaryStorage(p0: android.os.storage.VolumeInfo?): Int = hidden("movePrimaryStorage", 0, p0)
    override fun getPrimaryStorageCurrentVolume(): android.os.storage.VolumeInfo? = hidden("getPrimaryStorageCurrentVolume", null)
    override fun getPrimaryStorageCandidateVolumes(): MutableList<android.os.storage.VolumeInfo>? = hidden("getPrimaryStorageCandidateVolumes", null)
    override fun getVerifierDeviceIdentity(): android.content.pm.VerifierDeviceIdentity? = hidden("getVerifierDeviceIdentity", null)
    override fun isUpgrade(): Boolean = hidden("isUpgrade", false)
    override fun addCrossProfileIntentFilter(p0: android.content.IntentFilter?, p1: Int, p2: Int, p3: Int) { hidden<Any?>("addCrossProfileIntentFilter", null, p0, p1, p2, p3) }
    override fun clearCrossProfileIntentFilters(p0: Int) { hidden<Any?>("clearCrossProfileIntentFilters", null, p0) }
    /**
     * Icon loaders return null on failure, so callers need a fallback drawable.
     */
    override fun loadItemIcon(p0: android.content.pm.PackageItemInfo?, p1: android.content.pm.ApplicationInfo?): android.graphics.drawable.Drawable? = hidden("loadItemIcon", null, p0, p1)
    override fun loadUnbadgedItemIcon(p0: android.content.pm.PackageItemInfo?, p1: android.content.pm.ApplicationInfo?): android.graphics.drawable.Drawable? = hidden("loadUnbadgedItemIcon", null, p0, p1)
    override fun isPackageAvailable(p0: String?): Boolean = hidden("isPackageAvailable", false, p0)
    override fun getInstallReason(p0: String?, p1: android.os.UserHandle?): Int = hidden("getInstallReason", 0, p0, p1)
    override fun getInstantAppResolverSettingsComponent(): android.content.ComponentName? = hidden("getInstantAppResolverSettingsComponent", null)
    override fun getInstantAppInstallerComponent(): android.content.ComponentName? = hidden("getInstantAppInstallerComponent", null)
    override fun getInstantAppAndroidId(p0: String?, p1: android.os.UserHandle?): String? = hidden("getInstantAppAndroidId", null, p0, p1)
    /**
     * Like the other forwarders through hidden, the callback is handed to the base manager
     * unchanged, and a failure raises nothing.
     */
    override fun registerDexModule(p0: String?, p1: android.content.pm.PackageManager.DexModuleRegisterCallback?) { hidden<Any?>("registerDexModule", null, p0, p1) }
}
