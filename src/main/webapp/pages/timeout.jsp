<p>The task is taking longer than 10 seconds. It goes on running, and shows among the recently
completed tasks when it ends.</p>
