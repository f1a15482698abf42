// Stand-in for vstc2.nativecaller.NativeCaller of the VStarcam P2P camera SDK (not served here).
package vstc2.nativecaller;

public class NativeCaller {
}
