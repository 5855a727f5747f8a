package app.proto;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import org.zeromq.SocketType;
import org.zeromq.ZContext;
import org.zeromq.ZMQ;

import java.nio.charset.StandardCharsets;

import app.fragments.Logger;

/**
 * Subscribes to the ALE server's ZeroMQ feed (hostAddress, port zmqPort) for the given topics and
 * hands each event to the handler: a Bundle with the event bytes under its topic. Progress text goes
 * under zmqProgressKey ("Closed" once the socket is closed). Runs until interrupted (interrupt() asks it to stop).
 */
public final class ZmqSubscriber extends Thread {
    public final MessageHandler handler;
    public final String[] topics;
    private volatile boolean stopping;

    public ZmqSubscriber(MessageHandler handler, String[] topics) {
        this.handler = handler;
        this.topics = topics;
    }

    @Override
    public void run() {
        String address = "tcp://" + FloorPlanFragment.hostAddress + ":" + FloorPlanFragment.zmqPort;
        try (ZContext context = new ZContext()) {
            ZMQ.Socket socket = context.createSocket(SocketType.SUB);
            // wakes up twice a second to see whether the thread is to stop
            socket.setReceiveTimeOut(500);
            socket.connect(address);
            for (String topic : topics) {
                socket.subscribe(topic.getBytes(StandardCharsets.UTF_8));
            }
            post(FloorPlanFragment.zmqProgressKey, ("Subscribed to " + address).getBytes(StandardCharsets.UTF_8));
            while (!stopping) {
                byte[] topic = socket.recv();
                if (topic == null) {
                    continue;
                }
                // the event follows its topic in the same multipart message
                byte[] event = socket.hasReceiveMore() ? socket.recv() : new byte[0];
                post(new String(topic, StandardCharsets.UTF_8), event);
            }
        } catch (Exception e) {
            Logger.logException("Exception in zmq subscriber ", e, "FragmentAle");
        }
        Log.i("FragmentAle", "zmq subscriber stopped");
        post(FloorPlanFragment.zmqProgressKey, "Closed".getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Stops the loop at its next wake-up. A real interrupt would close the channels jeromq signals
     * through, so the context could not shut down and its socket would stay connected.
     */
    @Override
    public void interrupt() {
        stopping = true;
    }

    private void post(String key, byte[] data) {
        Bundle bundle = new Bundle();
        bundle.putByteArray(key, data);
        Message message = handler.obtainMessage();
        message.setData(bundle);
        handler.sendMessage(message);
    }
}
