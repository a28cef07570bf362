/*
 * Implements the badge transport on BaseBleScanner as a chain of suspend steps. connect scans,
 * opens GATT, waits on the connection and service-discovery deferreds, then negotiates MTU and
 * enables notifications. The GATT callback completes those deferreds, and the per-packet write
 * deferred, from the Bluetooth thread, which is how the suspended steps resume. MTU negotiation is
 * a callback chain through tryNextMtu, BadgeScannerMtuResultHandler and
 * BadgeScannerMtuTimeoutWatcher, which share connectionParams, currentPhase and
 * pendingMtuContinuation. sendBinaryData depends on connect having finished, because its packet
 * size comes from connectionParams, and close resets all of this back to defaults.
 */
package com.jalvetec.hw.badge.ble

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.util.Log
import com.jalvetec.hw.badge.ble.base.BaseBleScanner
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject
import java.io.IOException
import java.util.UUID

/**
 * The badge's Bluetooth LE link: scans for a badge whose name starts with (or whose address is)
 * the target, connects over GATT, negotiates the largest MTU the badge takes, and sends a bin in
 * packets on the write characteristic. The badge's answers come back as packets on the notify
 * characteristic and are assembled into one JSON message per type for [messageCallback].
 *
 * Packet: header 0xA5, type, total packets (2 bytes), packet index (2 bytes), data length
 * (2 bytes), data, and an XOR checksum of everything before it.
 */
@SuppressLint("MissingPermission")
class BadgeScanner(context: Context) : BaseBleScanner(context) {

    /**
     * Public so BadgeScannerMtuTimeoutWatcher can log under the same tag.
     */
    val TAG = "BadgeScanner"

    override val serviceUUID: UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")
    override val writeUUID: UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")
    override val notifyUUID: UUID = UUID.fromString("0000ffe2-0000-1000-8000-00805f9b34fb")

    /**
     * Reset to default by close and by an exhausted MTU search; replaced by optimized values once
     * an MTU is accepted.
     */
    var connectionParams = ConnectionParameters.default()
    var currentPhase: ConnectionPhase = ConnectionPhase.Initializing
    var mtuTimeoutJob: Job? = null
    var optimizationDeferred: CompletableDeferred<Boolean>? = null
    /**
     * Handler for the MTU request in flight. Both onMtuChanged and the timeout watcher call it,
     * and it is cleared when no candidate remains.
     */
    var pendingMtuContinuation: ((Int, Boolean) -> Unit)? = null
    var messageCallback: MessageCallback? = null

    /**
     * Hosts the MTU timeout jobs. SupervisorJob keeps one failed child from cancelling the others,
     * and cleanup cancels the whole scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var gatt: BluetoothGatt? = null
    /**
     * This and the next two deferreds are recreated before each step, so a callback completes only
     * the wait that is currently pending.
     */
    private var connected: CompletableDeferred<Boolean>? = null
    private var servicesFound: CompletableDeferred<Boolean>? = null
    private var written: CompletableDeferred<Boolean>? = null
    /**
     * Partial messages keyed by message type, so answers of different types can arrive
     * interleaved.
     */
    private val buffers = mutableMapOf<Int, MessageBuffer>()

    private val adapter: BluetoothAdapter?
        get() = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter

    private fun report(status: Status, device: BluetoothDevice? = null) {
        onConnectionStateChanged?.invoke(ConnectionState(status, device?.name, device?.address))
    }

    override suspend fun connect(targetNameOrAddress: String): ConnectResult {
        val adapter = adapter
        // A missing adapter and a switched-off adapter both return BluetoothDisabled before any
        // state is reported.
        if (adapter == null || !adapter.isEnabled) return ConnectResult.BluetoothDisabled
        currentPhase = ConnectionPhase.Scanning(targetNameOrAddress)
        report(Status.SCANNING)
        // A scan failure surfaces as an IOException from scan. Both that and a scan with no match
        // reset the phase and report DISCONNECTED.
        val device = try {
            scan(adapter, targetNameOrAddress)
        } catch (e: IOException) {
            currentPhase = ConnectionPhase.Initializing
            report(Status.DISCONNECTED)
            return ConnectResult.Error(e)
        }
        if (device == null) {
            currentPhase = ConnectionPhase.Initializing
            report(Status.DISCONNECTED)
            return ConnectResult.Error(IllegalStateException("未找到徽章设备: $targetNameOrAddress"))
        }
        currentPhase = ConnectionPhase.Establishing(device)
        report(Status.CONNECTING, device)
        connected = CompletableDeferred()
        servicesFound = CompletableDeferred()
        // Any previous GATT handle is closed before a new one is opened.
        gatt?.close()
        gatt = device.connectGatt(context, false, gattCallback)
        // One timeout covers both waits, and && skips the service wait when the connection already
        // failed. A disconnect callback completes both with false, so the wait ends early.
        val ok = withTimeoutOrNull(CONNECT_TIMEOUT_MS) { connected!!.await() && servicesFound!!.await() } ?: false
        if (!ok) {
            close()
            return ConnectResult.Error(IllegalStateException("连接徽章失败"))
        }
        // Runs only after services are found. Negotiation has no failure result, so the connection
        // still succeeds, with default parameters if no MTU was accepted.
        negotiateOptimalMtu(device)
        enableNotify()
        report(Status.CONNECTED, device)
        return ConnectResult.Success(device.name ?: targetNameOrAddress, device.address)
    }

    /** Scans until a device matches the target, or SCAN_TIMEOUT_MS pass with none. */
    private suspend fun scan(adapter: BluetoothAdapter, target: String): BluetoothDevice? {
        val scanner = adapter.bluetoothLeScanner ?: return null
        val found = CompletableDeferred<BluetoothDevice>()
        val callback = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                val device = result.device
                // Matches an exact address or a name prefix. complete ignores later calls, so the
                // first matching device wins.
                if (device.address == target || device.name?.startsWith(target) == true) found.complete(device)
            }

            override fun onScanFailed(errorCode: Int) {
                Log.w(TAG, "扫描失败: $errorCode")
                found.completeExceptionally(IOException("扫描失败: $errorCode"))
            }
        }
        scanner.startScan(callback)
        // The finally stops the scan on a match, a timeout and a failure alike.
        try {
            return withTimeoutOrNull(SCAN_TIMEOUT_MS) { found.await() }
        } finally {
            scanner.stopScan(callback)
        }
    }

    /** Asks for the largest MTU first and steps down until the badge accepts one (or keeps 23). */
    private suspend fun negotiateOptimalMtu(device: BluetoothDevice) {
        optimizationDeferred = CompletableDeferred()
        // tryNextMtu returns right after requesting; the answer arrives through onMtuChanged or
        // the timeout watcher.
        tryNextMtu(MTU_CANDIDATES.iterator(), this)
        // Waits for success or for the candidates to run out. Failed attempts leave the deferred
        // open, so this timeout caps the whole search.
        withTimeoutOrNull(CONNECT_TIMEOUT_MS) { optimizationDeferred?.await() }
        // If the wait timed out mid-search, the phase is forced to Ready with whatever params are
        // current.
        if (currentPhase !is ConnectionPhase.Ready) currentPhase = ConnectionPhase.Ready(connectionParams)
        JalvetecLogger.d("徽章 ${device.address}: $connectionParams")
    }

    private fun enableNotify() {
        // Notifications need both the local switch and the descriptor write. Without the service
        // or characteristic, nothing is enabled.
        val characteristic = gatt?.getService(serviceUUID)?.getCharacteristic(notifyUUID) ?: return
        gatt?.setCharacteristicNotification(characteristic, true)
        characteristic.getDescriptor(CLIENT_CONFIG)?.let {
            it.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            gatt?.writeDescriptor(it)
        }
    }

    /** Sends one bin: progress after each packet, then success; a failed write ends in an error. */
    fun sendBinaryData(type: Int, data: ByteArray): Flow<SendStatus> = flow {
        val characteristic = gatt?.getService(serviceUUID)?.getCharacteristic(writeUUID)
            ?: throw IllegalStateException("徽章未连接")
        // For example, a maxPacketSize of 100 gives 91 data bytes per packet, so 200 bytes become
        // three packets of 91, 91 and 18.
        val packets = buildPackets(type, data, connectionParams.maxPacketSize)
        packets.forEachIndexed { index, packet ->
            written = CompletableDeferred()
            characteristic.value = packet
            // A refused write, no callback within WRITE_TIMEOUT_MS, or a non-success status all
            // throw. The flow then ends with an exception instead of a status.
            if (gatt?.writeCharacteristic(characteristic) != true ||
                withTimeoutOrNull(WRITE_TIMEOUT_MS) { written!!.await() } != true
            ) throw IllegalStateException("发送第${index + 1}包失败")
            // The percentage uses integer division, so three packets emit 33, 66 and 100.
            emit(SendStatus.Progress((index + 1) * 100 / packets.size, index + 1, packets.size))
        }
        emit(SendStatus.Success())
    }

    override fun onNotify(value: ByteArray) {
        // Invalid packets are logged in hex and dropped without touching any buffer.
        val packet = parsePacket(value) ?: run {
            Log.w(TAG, "无效数据包: ${value.joinToString("", transform = BadgeScannerHexByteFormatter)}")
            return
        }
        val buffer = buffers.getOrPut(packet.type) { MessageBuffer() }
        buffer.type = packet.type
        // The total is taken from the latest packet. A repeated index overwrites its entry, so
        // completion counts distinct indices.
        buffer.totalPackets = packet.totalPackets
        buffer.packets[packet.currentPacket] = packet.data
        // Waits until there are as many distinct indices as the announced total. The buffer is
        // then removed before parsing, so the next message of this type starts fresh.
        if (buffer.packets.size < buffer.totalPackets) return
        buffers.remove(packet.type)
        val raw = assemblePackets(buffer)
        try {
            // The joined bytes are decoded as UTF-8 and parsed as JSON. A parse failure hands the
            // raw bytes and the error text to onParseError.
            messageCallback?.onMessageReceived(packet.type, JSONObject(String(raw)))
        } catch (e: Exception) {
            messageCallback?.onParseError(packet.type, raw, e.toString())
        }
    }

    /**
     * Sorting descending and then reversing gives ascending index order, so packets received as 2,
     * 0, 1 are joined as 0, 1, 2.
     */
    private fun assemblePackets(buffer: MessageBuffer): ByteArray =
        buffer.packets.toList().sortedWith(BadgeScannerPacketIndexDescendingComparator<Any>())
            .reversed().fold(ByteArray(0)) { all, (_, data) -> all + data }

    fun disconnect() {
        // disconnect asks the link to drop; close then releases the handle and resets state.
        gatt?.disconnect()
        close()
    }

    override fun close() {
        // Cancels a pending MTU timeout so it cannot fire on a closed connection.
        mtuTimeoutJob?.cancel()
        gatt?.close()
        gatt = null
        currentPhase = ConnectionPhase.Initializing
        connectionParams = ConnectionParameters.default()
        report(Status.DISCONNECTED)
    }

    fun cleanup() {
        close()
        // Once the scope is cancelled, no further timeout watcher runs, so cleanup is meant for
        // the end of the scanner's use.
        scope.cancel()
    }

    private val gattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                connected?.complete(true)
                // Service discovery starts only once connected, and its result completes
                // servicesFound.
                gatt.discoverServices()
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // complete does nothing on an already completed deferred, so a disconnect only
                // affects waits that are still open.
                connected?.complete(false)
                servicesFound?.complete(false)
                report(Status.DISCONNECTED)
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            // Discovery counts only when it succeeded and the badge service is present.
            servicesFound?.complete(status == BluetoothGatt.GATT_SUCCESS && gatt.getService(serviceUUID) != null)
        }

        override fun onMtuChanged(gatt: BluetoothGatt, mtu: Int, status: Int) {
            // With no pending handler the result is ignored, for example after the candidates ran
            // out.
            pendingMtuContinuation?.invoke(mtu, status == BluetoothGatt.GATT_SUCCESS)
        }

        override fun onCharacteristicWrite(gatt: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            // Completes the wait of the packet currently being written, with false on any
            // non-success status.
            written?.complete(status == BluetoothGatt.GATT_SUCCESS)
        }

        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, c: BluetoothGattCharacteristic) {
            // Only the notify characteristic is routed to packet handling.
            if (c.uuid == notifyUUID) onNotify(c.value)
        }
    }

    companion object {
        private const val HEADER: Byte = 0xA5.toByte()
        private const val HEAD_SIZE = 8
        const val SCAN_TIMEOUT_MS = 10_000L
        private const val CONNECT_TIMEOUT_MS = 15_000L
        private const val WRITE_TIMEOUT_MS = 3_000L
        private val MTU_CANDIDATES = listOf(512, 247, 185, 131)
        private val CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        /** Requests the next candidate MTU; when none is left the default parameters stay. */
        fun tryNextMtu(mtuIterator: Iterator<Int>, scanner: BadgeScanner) {
            // Out of candidates: defaults stay, the phase becomes Ready, and false completes the
            // deferred so negotiateOptimalMtu stops waiting.
            if (!mtuIterator.hasNext()) {
                scanner.pendingMtuContinuation = null
                scanner.connectionParams = ConnectionParameters.default()
                scanner.currentPhase = ConnectionPhase.Ready(scanner.connectionParams)
                scanner.optimizationDeferred?.complete(false)
                return
            }
            val targetMtu = mtuIterator.next()
            scanner.currentPhase = ConnectionPhase.Optimizing(targetMtu)
            // The handler keeps the same iterator, so each failure moves to the next smaller size
            // in the order 512, 247, 185, 131.
            scanner.pendingMtuContinuation = BadgeScannerMtuResultHandler(scanner, targetMtu, mtuIterator)
            // A timeout watcher starts for each attempt, and the handler cancels it when an answer
            // arrives.
            scanner.mtuTimeoutJob = scanner.scope.launch { BadgeScannerMtuTimeoutWatcher(scanner, targetMtu)(this) }
            // A request the stack refuses counts as an immediate failure, moving straight to the
            // next candidate within this same call.
            if (scanner.gatt?.requestMtu(targetMtu) != true) scanner.pendingMtuContinuation?.invoke(targetMtu, false)
        }

        /** Splits data into packets whose size (head, data, checksum) fits maxPacketSize. */
        fun buildPackets(type: Int, data: ByteArray, maxPacketSize: Int): List<ByteArray> {
            // The 8-byte head and 1 checksum byte are subtracted, with at least one data byte per
            // packet even for tiny sizes.
            val chunk = (maxPacketSize - HEAD_SIZE - 1).coerceAtLeast(1)
            // Empty data still yields one packet with no data bytes, 9 bytes in all.
            val total = maxOf(1, (data.size + chunk - 1) / chunk)
            return (0 until total).map { i ->
                val part = data.copyOfRange(i * chunk, minOf(data.size, (i + 1) * chunk))
                // Total, index and length are written big-endian in two bytes each; the type keeps
                // only its low byte.
                val head = byteArrayOf(HEADER, type.toByte(), (total shr 8).toByte(), total.toByte(),
                    (i shr 8).toByte(), i.toByte(), (part.size shr 8).toByte(), part.size.toByte())
                val body = head + part
                // The checksum is the XOR of every head and data byte, appended as the last byte.
                body + body.fold(0) { x, b -> x xor b.toInt() }.toByte()
            }
        }

        /** Reads one packet; a wrong header, length or checksum gives null. */
        fun parsePacket(value: ByteArray): PacketInfo? {
            // Rejects anything shorter than a head plus checksum, and anything not starting with
            // the header byte.
            if (value.size < HEAD_SIZE + 1 || value[0] != HEADER) return null
            fun u16(at: Int) = ((value[at].toInt() and 0xFF) shl 8) or (value[at + 1].toInt() and 0xFF)
            val length = u16(6)
            // The declared length must match exactly; a length of 5 requires a 14-byte packet.
            if (value.size != HEAD_SIZE + length + 1) return null
            val checksum = value.last()
            // Recomputes the XOR over all bytes but the last and compares it with the trailing
            // checksum.
            if (value.copyOf(value.size - 1).fold(0) { x, b -> x xor b.toInt() }.toByte() != checksum) return null
            return PacketInfo(value[0], value[1].toInt() and 0xFF, u16(2), u16(4), length,
                value.copyOfRange(HEAD_SIZE, HEAD_SIZE + length), checksum)
        }
    }
}

private typealias Status = BaseBleScanner.ConnectionState.Status
