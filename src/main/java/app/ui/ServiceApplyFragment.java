/*
 * Turns collected settings changes into device commands and runs them. The service bitmaps of all
 * changed fragments are OR-ed into one mask, and each fragment's change list becomes nvram
 * commands. Each set mask bit that has an entry in commandsByBit adds one shell command. A status
 * is shown at once, and applyConfig then runs on a new thread with both command lists and a
 * timeout chosen by which fragments changed.
 */
package app.ui;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import timber.log.Timber;

public class ServiceApplyFragment extends ApplyChangesFragment {

	// Shell command to run for each service flag bit.
	public final Map<Integer, String> commandsByBit;

	public ServiceApplyFragment() {

		commandsByBit = MapsKt.mapOf(new Pair(1, "nvram_set CHECKMAC NO"),
				new Pair(2, "service dhcpd restart"), new Pair(4, "service pass start"),
				new Pair(8, "service dnsserver adrestart"),
				new Pair(16, "service dnsserver restart"),
				new Pair(32, "/etc/scripts/config-adblock.sh&"),
				new Pair(64, "/etc/rc.d/S03syslog restart"),
				new Pair(ConfigAction.SERVICE_IPTABLES_RESTART, "service iptables restart"),
				new Pair(256, "st apply"), new Pair(512, "fs save"),
				new Pair(1024, "reboot"));
	}

	@Override
	public final void applyChanges(Map changesByFragment, Map bitmapByFragment, Map args) {

		int serviceMask = 0;

		for (Map.Entry entry : (Set<Map.Entry>) bitmapByFragment.entrySet()) {

			Timber.d("fragment %s, bitmap %d", entry.getKey(), entry.getValue());
			// Example: bitmaps 2 and 16 give mask 18, which later yields "service dhcpd restart"
			// then "service dnsserver restart", in ascending bit order.
			serviceMask |= ((Number) entry.getValue()).intValue();
		}

		List fragments = CollectionsKt.toList((Iterable) bitmapByFragment.keySet());
		long nvramTimeoutMs;

		// One fragment gives 10000 ms, or 0 for SyslogTabMainFragment alone; several fragments, or
		// none at all, give 16000 ms.
		if (fragments.size() == 1) {

			if (fragments.contains("AdblockFragment")) {
				final Integer bitmap = (Integer) bitmapByFragment.get("AdblockFragment");

				nvramTimeoutMs = 10000;
			}
			else if (fragments.contains("SyslogTabMainFragment")) {
				nvramTimeoutMs = 0;
			}
			else {
				nvramTimeoutMs = 10000;
			}
		}
		else {
			nvramTimeoutMs = 16000;
		}

		final List<String> nvramChanges = new ArrayList<String>();

		for (Map.Entry entry : (Set<Map.Entry>) changesByFragment.entrySet()) {
			final String fragmentTag = (String) entry.getKey();
			final List changes = (List) entry.getValue();

			Timber.d("qqq changes cmd for %s", fragmentTag);
			nvramChanges.addAll(DeviceListHelper.Companion.buildNvramCommands(changes));
		}

		final List<String> commands = new ArrayList<String>();

		// each set bit of the mask selects one service command
		for (int i = 0, len = ConfigAction.values().length; i < len; i++) {
			// Only bits below 1 << ConfigAction.values().length are tested. Set bits without a
			// command are skipped.
			int bit = 1 << i;

			if ((serviceMask & bit) == bit) {
				String command = commandsByBit.get(bit);

				if (command != null) {
					commands.add(command);
				}
			}
		}

		handleArgs(args);
		// Only a mask of exactly 1024 counts as a restart; 1024 with any other bit, such as 1536,
		// shows APPLYING.
		final ApplyStatus status = serviceMask == 0 ? ApplyStatus.COMPLETED :
				serviceMask == 1024 ? ApplyStatus.RESTARTING : ApplyStatus.APPLYING;
		showState(status);
		// The context is taken on this thread before the worker starts; the worker only reads the
		// two lists, which are not changed after this point.
		Context context = requireContext();
		Thread thread = new Thread(() -> applyConfig(context, nvramChanges, commands, nvramTimeoutMs));
		thread.start();
	}
}
