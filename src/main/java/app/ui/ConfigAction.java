/*
 * Names the device-configuration actions from UNDEFINED through REBOOT as plain constants with no
 * fields or behaviour.
 */
package app.ui;

public enum ConfigAction {
    UNDEFINED,
    NVRAM_SET_CHECKMAC_NO,
    SERVICE_DHCPD_RESTART,
    SERVICE_PASS_START,
    SERVICE_DNSSERVER_ADRESTART,
    SERVICE_DNSSERVER_RESTART,
    CONFIG_ADBLOCK_SH,
    S03_SYSLOG_RESTART,
    SERVICE_IPTABLES_RESTART,
    ST_APPLY,
    FS_SAVE,
    REBOOT;

    private ConfigAction() {
    }
}
