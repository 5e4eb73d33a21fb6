/*
 * A DeviceInfo subclass with no overrides, so its model is Build.MODEL.
 */
package device

class VivoDevice : DeviceInfo() {

}
