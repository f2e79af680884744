package app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.device.MdnsServiceItem
import app.discovery.DiscoveryViewModel
import ru.raltaria.snr.cpeconfig.api28.R
import states.ActiveState
import states.ResultState
import states.SettingsItem

/**
 * The auto-detect screen (HomeFragment): the routers found on the current Wi-Fi as cards, the
 * selected one highlighted, and a Continue button (shown once a router is selected, enabled while
 * no check runs) beside the settings and exit actions. Written plainly from the left-out compiled
 * Compose classes of app/discovery (ScreenContent, ListContent, DeviceCard*, ContinueButton*).
 */
object HomeScreenComposables {

    @JvmStatic
    @Composable
    fun homeScreen(viewModel: DiscoveryViewModel, onNext: () -> Unit, onSettings: () -> Unit, onQuit: () -> Unit) {
        val viewState by viewModel.storeState.collectAsState()
        val selected by viewModel.device.collectAsState()
        val canValidate by viewModel.canValidate.collectAsState()
        MaterialTheme {
            Column(Modifier.fillMaxSize().padding(16.dp)) {
                listContent(Modifier.weight(1f), viewState, selected, { viewModel.currentDevice.value = it }) { viewModel.saveRequest.value = it }
                actionButtons(Modifier.fillMaxWidth(), canValidate, selected != null, onNext, onSettings, onQuit)
            }
        }
    }

    /**
     * The found routers (ResultState), a spinner while searching (ActiveState), else nothing. A
     * card selects its router; its Save asks to keep it among the saved connections.
     */
    @Composable
    fun listContent(modifier: Modifier, viewState: SettingsItem, selected: MdnsServiceItem?, onSelect: (MdnsServiceItem) -> Unit, onSave: (MdnsServiceItem) -> Unit) {
        when (viewState) {
            is ResultState -> LazyColumn(modifier) {
                items(viewState.items ?: emptyList()) { item ->
                    DeviceCard(item, item.name == selected?.name, { onSave(item) }) { onSelect(item) }
                }
            }
            is ActiveState -> Box(modifier) { LoadingIndicator(stringResource(R.string.loading)) }
            else -> Box(modifier) {}
        }
    }

    @Composable
    fun DeviceCard(item: MdnsServiceItem, selected: Boolean, onSave: () -> Unit, onClick: () -> Unit) {
        Card(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
            colors = if (selected) {
                CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer)
            } else {
                CardDefaults.cardColors()
            }
        ) {
            DeviceCardBody(item, onSave)
        }
    }

    @Composable
    private fun ColumnScope.DeviceCardBody(item: MdnsServiceItem, onSave: () -> Unit) {
        Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(item.name ?: "", style = MaterialTheme.typography.titleMedium)
                Text(if (item.httpPort > 0 && item.httpPort != 80) item.ip + ":" + item.httpPort else item.ip ?: "")
            }
            TextButton(onClick = onSave) { Text(stringResource(R.string.button_save)) }
        }
    }

    /** Settings and exit on the left, the green Continue on the right. */
    @Composable
    fun actionButtons(modifier: Modifier, enabled: Boolean, visible: Boolean, onNext: () -> Unit, onSettings: () -> Unit, onQuit: () -> Unit) {
        Row(modifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Row {
                TextButton(onClick = onSettings) { Text(stringResource(R.string.main_settings)) }
                TextButton(onClick = onQuit) { Text(stringResource(R.string.home_exit)) }
            }
            AnimatedVisibility(visible) {
                Button(
                    onClick = onNext,
                    enabled = enabled,
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2E7D32), contentColor = Color.White)
                ) {
                    Text(stringResource(R.string.continue_string))
                }
            }
        }
    }
}

/**
 * Puts the auto-detect screen on HomeFragment's ComposeView: Continue checks the selected router
 * (DiscoveryViewModel.connectToService), settings opens the system Wi-Fi settings, exit closes the
 * app. A router whose Save was pressed gets the save-device dialog (showSaveDialog).
 */
fun setHomeContent(view: androidx.compose.ui.platform.ComposeView, fragment: app.discovery.HomeFragment) {
    view.setContent {
        val saveRequest = fragment.mainViewModel.saveRequest.collectAsState()
        val saved = fragment.mainViewModel.discoveredDevice.collectAsState()
        val names = remember { derivedStateOf { saved.value.map { it.name } } }
        LaunchedEffect(saveRequest.value) { app.network.showSaveDialog(saveRequest, fragment, names) }
        HomeScreenComposables.homeScreen(
            fragment.mainViewModel,
            { fragment.mainViewModel.connectToService() },
            { fragment.startActivity(android.content.Intent(android.provider.Settings.ACTION_WIFI_SETTINGS)) },
            { fragment.requireActivity().finish() }
        )
    }
}
